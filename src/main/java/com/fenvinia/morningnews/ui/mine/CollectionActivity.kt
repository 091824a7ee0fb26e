/*
 * Shows collections in two tabs, articles and videos, each a CollectionFragment given type "1" or
 * "2". The back button closes the screen. Pausing stops any video player.
 */
package com.fenvinia.morningnews.ui.mine

import cn.jzvd.Jzvd

import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel
import com.fenvinia.morningnews.util.TextPageAdapter

import kotlinx.android.synthetic.main.activity_collection.*

class CollectionActivity : BaseActivity<MineViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_collection
    }

    override fun initViews() {
        iv_back.setOnClickListener {
            finish()
        }

        initTab()

    }

    private fun initTab() {
        val fragmentList = mutableListOf<CollectionFragment>(
            CollectionFragment.newInstance("1"),
            CollectionFragment.newInstance("2")

        )
        // Titles pair with fragments by index, so both lists must keep the same order.
        val titleList = mutableListOf("文章", "视频")
        vp.adapter = TextPageAdapter(supportFragmentManager, fragmentList, titleList)
        // Set to the page count (2), so neither tab's fragment is torn down when swiping between
        // them.
        vp.offscreenPageLimit = fragmentList.size
        tab.setupWithViewPager(vp)
    }

    override fun onPause() {
        super.onPause()
        // Stops every player, so a video started in a tab does not keep playing once the screen is
        // paused.
        Jzvd.releaseAllVideos()
    }
}
