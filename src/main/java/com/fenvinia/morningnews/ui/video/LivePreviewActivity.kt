/*
 * Shows the preview list as a single, unpaged list under a white title bar, with data loaded
 * through VideoViewModel.getPreviewList. Any playing video is released when the screen pauses.
 */
package com.fenvinia.morningnews.ui.video

import cn.jzvd.Jzvd
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel

class LivePreviewActivity : BaseRecyclerViewActivity<VideoViewModel>() {


    override fun initAdapter() {
        mAdapter = ArticleAdapter()
    }

    override fun getData(page: Int) {
        viewModel.getPreviewList(page)
    }

    override fun initViews() {
        super.initViews()
        titleView?.setTitleWhite("直播预告")
        recyclerViewUtils?.call()
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player so playback does not continue after the screen is left.
        Jzvd.releaseAllVideos()
    }

    override fun setContentId() = R.layout.activity_live_preview

    override fun setIsPaging() = false
}
