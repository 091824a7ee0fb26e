/*
 * Lists the articles of the channel whose id and name arrive through ARouter injection, showing
 * the name as the title. Each page request passes that id to the view model. Videos are released
 * when the screen pauses.
 */
package com.fenvinia.morningnews.ui.article

import cn.jzvd.Jzvd
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleViewModel

/**
 * describe：频道文章列表页
 */
class ChannelArticleActivity : BaseRecyclerViewActivity<ArticleViewModel>() {

    /**
     * This field and id are filled from the intent extras by the generated ARouter injector.
     */
    @JvmField
    var name: String? = null

    @JvmField
    var id: String? = null


    override fun setContentId(): Int {
        return R.layout.activity_channel_article
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()
    }

    override fun getData(page: Int) {
        viewModel.getArticleList(page, id)
    }

    override fun initViews() {
        super.initViews()
        titleView?.setTitleWhite(name)

        recyclerViewUtils?.call()
    }

    override fun onPause() {
        super.onPause()
        // Stops video players from list items so that playback does not continue after leaving the
        // screen.
        Jzvd.releaseAllVideos()
    }

}
