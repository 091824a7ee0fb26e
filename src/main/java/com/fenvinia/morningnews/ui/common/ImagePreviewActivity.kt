/*
 * Pages through the images list, one ImagePreviewFragment per URL, starting at curPos, with a
 * "position/total" counter. Both fields are public @JvmField so the ARouter injector can assign
 * them from intent extras. The delete icon closes the activity.
 */
package com.fenvinia.morningnews.ui.common

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.ui.common.viewmodel.WebViewModel
import com.fenvinia.morningnews.weight.MyCommonPageAdapter

class ImagePreviewActivity : BaseActivity<WebViewModel>() {
    @JvmField
    var images: List<String>? = null
    @JvmField
    var curPos = 0

    override fun setContentId(): Int {
        return R.layout.activity_image_preview
    }

    override fun initViews() {
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        initTab()
    }

    private fun initTab() {
        val fragmentList: MutableList<ImagePreviewFragment> = ArrayList()
        // With a null or empty list the pager gets no adapter and the counter text is never set.
        if (images != null && images!!.isNotEmpty()) {
            for (image in images!!) {
                fragmentList.add(ImagePreviewFragment.newInstance(image))
            }
            val adapter = MyCommonPageAdapter(supportFragmentManager, fragmentList)

            // A limit equal to the page count keeps every page's fragment alive, so swiping back
            // does not reload its image.
            findViewById<ViewPager>(R.id.vp).offscreenPageLimit = fragmentList.size
            findViewById<ViewPager>(R.id.vp).adapter = adapter
            // The position is set before the listener is added, so onPageSelected does not fire
            // for the starting page. That is why the counter is also set by hand at the end.
            findViewById<ViewPager>(R.id.vp).currentItem = curPos
            findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // The position is zero-based, so page index 0 of 5 shows "1/5".
                    findViewById<TextView>(R.id.tv_num).text = "${position + 1}/${fragmentList.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
            // Initial counter: curPos 2 with 5 images shows "3/5".
            findViewById<TextView>(R.id.tv_num).text = "${curPos + 1}/${fragmentList.size}"
        }

    }
}
