/*
 * Shows the 快讯 article list in a titled page, and each page request uses the fixed channel value
 * "9999" instead of a value from navigation. Videos are released when the screen pauses.
 */
package com.fenvinia.morningnews.ui.article

import cn.jzvd.Jzvd
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleViewModel

/**
 * describe：快讯列表页
 */
class KxListActivity : BaseRecyclerViewActivity<ArticleViewModel>() {

    override fun setContentId(): Int {
        return R.layout.activity_kx_list
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()
    }

    override fun getData(page: Int) {
        // Every page asks for the same fixed channel, so this screen always lists the same feed.
        viewModel.getArticleList(page, "9999")
    }

    override fun initViews() {
        super.initViews()
        titleView?.setTitleWhite("快讯")

        recyclerViewUtils?.call()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback from list items whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

}
