/*
 * Lists the comments for one item, identified by id and artId and loaded page by page from
 * VideoViewModel.getLiveComment. Setup runs in lazyInit rather than initViews. The empty state's
 * retry button becomes a prompt that posts event code 106.
 */
package com.fenvinia.morningnews.ui.video

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bs.base.bean.MessageEvent
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.video.adapter.VideoCommentAdapter
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel
import org.greenrobot.eventbus.EventBus

class VideoCommentFragment : BaseRecyclerViewFragment<VideoViewModel>() {
    companion object {
        /**
         * Sets id and artId on the new instance; getData reads both for every page.
         */
        fun newInstance(id: String?, artId: String?) =
            VideoCommentFragment().apply {
                this.id = id
                this.artId = artId
            }
    }

    var id: String? = null
    var artId: String? = null

    override fun initAdapter() {
        mAdapter = VideoCommentAdapter()
    }

    override fun getData(page: Int) {
        viewModel.getLiveComment(id, artId, page)
    }

    override fun lazyInit(view: View?, savedInstanceState: Bundle?) {
        super.lazyInit(view, savedInstanceState)
        recyclerViewUtils?.call()
        // An empty list shows a no-comments message with the common empty icon.
        recyclerViewUtils?.setEmptyRes("还没有人发表评论", R.drawable.ic_empty_common)
        // Colours the retry text blue and relabels it. Its tap posts code 106 in place of the
        // retry action.
        loadLayout?.getTvRetry()?.setTextColor(Color.parseColor("#2197F1"))
        loadLayout?.getTvRetry()?.text = "我想说两句"
        loadLayout?.getTvRetry()?.setOnClickListener {
            EventBus.getDefault().post(MessageEvent(106))
        }
    }

    override fun setContentId() = R.layout.fragment_video_comment
}
