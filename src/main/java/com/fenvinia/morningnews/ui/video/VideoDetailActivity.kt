/*
 * Shows a video article: it requests the detail by id and artId, and shows a loading view until an
 * error or a detail arrives. Only a detail whose artStatus is 9 gets the player, the text fields
 * and the tabs; any other status shows the failure view. Building the tabs is also what wires the
 * like, collect, comment and share handlers, so those buttons respond only after a viewable detail
 * has arrived. Playback is released on pause and on destroy, and an event of type 106 opens the
 * comment box.
 */
package com.fenvinia.morningnews.ui.video

import android.annotation.SuppressLint
import android.view.View
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.bs.base.bean.MessageEvent
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleDetailViewModel
import com.fenvinia.morningnews.ui.article.weight.CommentEditDialog
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.util.BDEventUtil
import com.fenvinia.morningnews.util.BUtil
import com.fenvinia.morningnews.util.GlideHelper
import com.fenvinia.morningnews.util.JZMediaExo
import com.fenvinia.morningnews.util.TextPageAdapter
import kotlinx.android.synthetic.main.activity_video_detail.*
import org.json.JSONObject

/**
 * 视频详情页
 */
class VideoDetailActivity : BaseActivity<ArticleDetailViewModel>() {
    /**
     * Filled from the "id" extra by the ARouter injector, then passed unchanged to every
     * view-model call and to both tab fragments.
     */
    @JvmField
    var id: String? = null // 视频id
    @JvmField
    var artId: String? = null // 文章id

    // 分享弹窗
    var shareDialog: ShareDialog? = null
    // 评论框
    var commentEditDialog: CommentEditDialog? = null

    override fun setContentId(): Int = R.layout.activity_video_detail

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        load_view.showLoading()
        viewModel.getVideoDetail(id, artId)

        // Any request error shows the failure empty state and swaps the back button to its black
        // icon.
        viewModel.throwableEvent.observe(this) {
            load_view.showEmpty(getString(R.string.article_fail))
            iv_back.setImageResource(R.drawable.ic_back_black)
        }
        // A null artStatus, or any value other than 9, counts as unavailable, and the rest of this
        // block is skipped.
        viewModel.detailLiveData.observe(this) {
            // 处理文章下架情况
            if (it.artStatus == null || it.artStatus != 9) {
                load_view.showEmpty(getString(R.string.article_fail))
                return@observe
            }

            load_view.showContent()

            // 设置视频播放
            videoplayer.setUp(it.videoUrl, "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
            // Inside this listener, "it" is still the detail object, so the counter change below
            // updates that object and the label.
            videoplayer.setStartListener {
                BUtil.addPlayNum(it)
                // For example, "41" becomes "42". parseInt throws if playNum is null or not a
                // decimal integer string.
                it.playNum = (Integer.parseInt(it.playNum) + 1).toString()
                tv_num.text = it.playNum + " 播放" // 更新播放量
                val json = JSONObject()
                // The analytics event reads id and title from the LiveData's current value at play
                // time, not from the detail captured above.
                json.put("id", viewModel.detailLiveData.value?.id)
                json.put("title", viewModel.detailLiveData.value?.title)
                BDEventUtil.appEvent("click_play_video", json)
            }

            // 重新设置视频样式
            videoplayer.setVideoStyle(it.videoStyle)

            // 设置视频海报图
            GlideHelper.loadImage(this, videoplayer.posterImageView, it.appImageOne) // 设置视频封面
            tv_time.text = it.publishTime
            tv_title.text = it.title
            // Only "1" means collected. A null isEnshrine is false because the literal sits on the
            // left of ==.
            iv_collection.isSelected = "1" == it.isEnshrine
            tv_num.text = it.playNum + " 播放" // 更新播放量
            // When likes are off, the like button is removed from the layout instead of being
            // disabled.
            if (it.isZanOpen) {
                iv_liked.visibility = View.VISIBLE
            } else {
                iv_liked.visibility = View.GONE
            }

            // Runs on every viewable detail emission, so the tabs and handlers are rebuilt each
            // time.
            initTab()
        }

        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun initTab() {
        val fragments = mutableListOf<BaseRecyclerViewFragment<*>>(
            VideoDesFragment.newInstance(
                0,
                id,
                artId,
                viewModel.detailLiveData.value?.videoRemark
            ),
            VideoCommentFragment.newInstance(id, artId)
        )
        val titles = mutableListOf("介绍", "评论")
        vp_video.adapter = TextPageAdapter(supportFragmentManager, fragments, titles)
        // A limit equal to the two tabs keeps both fragments alive while switching.
        vp_video.offscreenPageLimit = fragments.size
        tab_video.setupWithViewPager(vp_video)

        initClick()
        initComment()
        initShare()
    }

    //  初始化点赞点击事件，收藏点击事件
    private fun initClick() {
        iv_liked.setOnClickListener {
            if (!checkLogin(true)) {
                return@setOnClickListener
            }
            // 不可以点赞
            if (viewModel.detailLiveData?.value?.isZanOpen == false) {
                toastError(getString(R.string.cannot_like))
                return@setOnClickListener
            }
            // Liking is one-way: the icon is selected right away without waiting for a result, and
            // later taps do nothing.
            if (!iv_liked.isSelected) {
                viewModel.likedArticle(id, artId)
                iv_liked.isSelected = true
            }
        }

        // 点击收藏按钮
        iv_collection.setOnClickListener {
            // 检查是否登录
            if (!checkLogin(true)) {
                return@setOnClickListener
            }

            // The current icon state picks uncollect or collect. The icon itself changes only
            // through collectionLiveData below.
            if (iv_collection.isSelected) {
                viewModel.articleUnCollection(id, artId)
            } else {
                viewModel.articleCollection(id, artId, viewModel.detailLiveData?.value?.artType)
            }
        }

        viewModel.collectionLiveData.observe(this) {
            iv_collection.isSelected = it
        }
    }

    private fun initComment() {
        // A successful comment shows a toast and closes the dialog if it exists.
        viewModel.commentLiveData.observe(this) {
            toastSuccess(getString(R.string.success_comment))
            commentEditDialog?.dismiss()
        }

        tv_comment.setOnClickListener {
            showComment()
        }
    }

    private fun showComment() {
        // As with likes, a null detail or a null isCommentOpen is treated as open.
        if (viewModel.detailLiveData?.value?.isCommentOpen == false) {
            toastError(getString(R.string.cannot_comment))
            return
        }
        if (!checkLogin(true)) {
            return
        }
        // The dialog is built once and reused. Its listener reads the detail at submit time and
        // passes along the text that was entered.
        if (commentEditDialog == null) {
            commentEditDialog = CommentEditDialog(this)
            commentEditDialog?.setListener {
                viewModel.commentArticle(
                    viewModel.detailLiveData?.value?.id,
                    viewModel.detailLiveData?.value?.title,
                    it,
                    viewModel.detailLiveData?.value?.artChannelId
                )
            }
        }
        commentEditDialog?.show()
    }

    private fun initShare() {
        iv_share?.setOnClickListener {
            // Built on the first tap only. Each getter reads the detail at the moment it is
            // called, and the copy text is the share URL.
            if (shareDialog == null) {
                shareDialog = ShareDialog(this)
                shareDialog?.setShareListener(object : ShareDialog.ShareListener {
                    override fun getShareUrl() = viewModel.detailLiveData?.value?.shareUrl
                    override fun getShareTitle() = viewModel.detailLiveData?.value?.title
                    override fun getPosterUrl() = viewModel.detailLiveData?.value?.posterUrl
                    override fun getShareImageUrl() = viewModel.detailLiveData?.value?.shareImageUrl
                    override fun isShowTextSize() = false
                    override fun getCopyText() = viewModel.detailLiveData?.value?.shareUrl
                })
            }
            shareDialog?.show()
        }
    }

    override fun onDestroy() {
        JzvdStd.releaseAllVideos()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause stops playback whenever the screen leaves the foreground, so playback
        // does not continue in the background.
        Jzvd.releaseAllVideos()
    }

    override fun onEventMainThread(message: MessageEvent) {
        super.onEventMainThread(message)
        // 收到打开评论框的事件
        if (message.msgType == 106) {
            showComment()
        }
    }
}
