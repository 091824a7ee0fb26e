/*
 * Shows the video channel as a paged recycler list, with header buttons for the live tab and video
 * search and per-item buttons for share and like. A tap on an item's child view stores that item
 * in curArticleInfo. The like observer and the share dialog's listener both read this field later,
 * so they act on the most recently tapped item. Loading any page first releases all videos and
 * then asks the view model for that page.
 */
package com.fenvinia.morningnews.ui.video

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.ui.launcher.MainActivity
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel
import com.fenvinia.morningnews.util.BDEventUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 视频频道列表页
 */
class VideoListFragment : BaseRecyclerViewFragment<VideoViewModel>()  {

    override fun setContentId(): Int {
        return R.layout.fragment_video_list
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        recyclerViewUtils?.call()

        requireView().findViewById<TextView>(R.id.tv_live).setOnClickListener {
            Tracker.onClick(it)
            // The live button posts a message with code 102 and the live tab value on the default
            // EventBus instead of switching tabs itself.
            EventBus.getDefault().post(MessageEvent(102, MainActivity.tab_live))
        }

        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            Tracker.onClick(it)
            // Opens the search route with type 1 and then records a search click event.
            ARouter.getInstance().build("/ui/video/search")
                    .withInt("type", 1)
                    .navigation()

            BDEventUtil.appEvent("click_video_search")
        }
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()?.apply {
            setOnItemChildClickListener { adapter, view, position ->
                curArticleInfo = mAdapter?.getItem(position) as ArticleInfo

                when (view.id) {
                    R.id.tv_share -> {
                        showShare()
                    }
                    R.id.tv_zan -> {
                        // Only an item not yet liked sends a like request.
                        if (curArticleInfo?.isLiked == false)
                            viewModel.likedArticle(curArticleInfo?.id, curArticleInfo?.artId)
                    }
                }
            }
        }

        // Each like result marks the stored item as liked, adds one to its click count and redraws
        // the whole list.
        viewModel.likedLiveData.observe(this) {
            curArticleInfo?.isLiked = true
            curArticleInfo?.let {
                // The count is kept as a string, so "12" is parsed, becomes 13 and is stored as
                // "13"; a null count stays null and is stored as "null".
                it.clickNum = it.clickNum?.toInt()?.plus(1).toString()
            }
            mAdapter?.notifyDataSetChanged()
        }

        (mAdapter as ArticleAdapter)?.apply {
            // When an item's more action fires, a detail click event is logged with that item's id
            // and title.
            moreClickListener.add {
                val params = JSONObject()
                params.put("id", it?.id)
                params.put("title", it?.title)
                BDEventUtil.appEvent("click_video_detail", params)
            }
        }
    }

    var curArticleInfo: ArticleInfo?= null
    var shareDialog: ShareDialog? = null
    private fun showShare() {
        // The dialog is built once and then reused. Its listener reads curArticleInfo on each
        // call, so it always shares the last tapped item.
        if (shareDialog == null) {

            // The context is cast to Activity because the dialog's constructor takes one.
            shareDialog = ShareDialog(requireContext() as Activity)
            shareDialog?.setShareListener(object: ShareDialog.ShareListener{
                override fun getCopyText(): String? {
                    return curArticleInfo?.shareUrl
                }

                override fun getShareUrl(): String? {
                    return curArticleInfo?.shareUrl
                }

                override fun getShareTitle(): String? {
                    return curArticleInfo?.title
                }

                override fun getPosterUrl(): String? {
                    return curArticleInfo?.posterUrl
                }

                override fun getShareImageUrl(): String? {
                    return curArticleInfo?.shareImageUrl
                }

                // Hides the text-size option in this dialog.
                override fun isShowTextSize(): Boolean {
                    return false
                }
            })
        }
        shareDialog?.show()

    }

    override fun getData(page: Int) {
        // Releases every video, so playback stops before each page request, refreshes included.
        Jzvd.releaseAllVideos()
        viewModel.getVideoList(page)
    }

}
