/*
 * Shows a live-stream detail screen: it requests the detail for id and artId and keeps a loading
 * view up until either an error or the detail arrives. When the detail arrives it sets up the
 * player, title, time, play count, favourite and like state, and an intro/comment tab pager. The
 * like, favourite, comment and share handlers read the latest value of viewModel.detailLiveData
 * when they fire, so they act on whatever detail was delivered last. Playback is released when the
 * screen pauses and again when it is destroyed.
 */
package com.fenvinia.morningnews.ui.video

import android.view.View
import androidx.lifecycle.Observer
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.alibaba.android.arouter.facade.annotation.Autowired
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
import kotlinx.android.synthetic.main.activity_live_detail.*
import org.json.JSONObject

/**
 * 直播播放页
 */
class LiveDetailActivity : BaseActivity<ArticleDetailViewModel>() {
    
    /**
     * Passed to the detail, like, favourite and comment requests and to both tab fragments; filled
     * from the intent extras of the same name.
     */
    @Autowired(name = "id")
    @JvmField
    var id: String? = null
    @Autowired(name = "artId")
    @JvmField
    var artId: String? = null
    
    /**
     * Created on first use in showComment and reused after that; dismissed once a comment
     * succeeds.
     */
    var commentEditDialog: CommentEditDialog? = null
    /**
     * Created on the first share tap and reused, so later taps show the same dialog.
     */
    var shareDialog: ShareDialog? = null
    
    override fun setContentId(): Int = R.layout.activity_live_detail
    
    override fun initViews() {
        // The loading view stays until one of the two observers below switches it to empty or to
        // content.
        load_view.showLoading()
        viewModel.getVideoDetail(id, artId)
        
        // Any request failure replaces the content with the failure message and swaps the back
        // icon to its dark variant.
        viewModel.throwableEvent.observe(this, Observer {
            load_view.showEmpty(getString(R.string.article_fail))
            iv_back.setImageResource(R.drawable.ic_back_black)
        })
        viewModel.detailLiveData.observe(this, Observer {
            // Only an artStatus of exactly 9 is shown; null or any other value ends in the same
            // empty state as a failure.
            if (it.artStatus == null || it.artStatus != 9) {
                load_view.showEmpty(getString(R.string.article_fail))
                return@Observer
            }
            load_view.showContent()
            videoplayer.setUp(it.liveUrl, "", JzvdStd.SCREEN_NORMAL, JZMediaExo::class.java)
            // Runs on each playback start: it records the play, raises the shown count locally and
            // logs an event with the current detail's id and title. For example, a playNum of "41"
            // becomes "42" and the label reads "42 播放".
            videoplayer.setStartListener {
                BUtil.addPlayNum(it)
                it.playNum = (it.playNum.toInt() + 1).toString()
                tv_num.text = "${it.playNum} 播放"
    
                val jsonObject = JSONObject()
                jsonObject.put("id", viewModel.detailLiveData.value?.id)
                jsonObject.put("title", viewModel.detailLiveData.value?.title)
                BDEventUtil.appEvent("click_play_video", jsonObject)
            }
            videoplayer.setVideoStyle(it.videoStyle)
            GlideHelper.loadImage(this, videoplayer.posterImageView, it.appImageOne)
            tv_time.text = it.publishTime
            tv_title.text = it.title
            iv_collection.isSelected = "1" == it.isEnshrine
            tv_num.text = "${it.playNum} 播放"
            // Called only after detailLiveData holds a value, because the intro tab takes
            // liveRemark from it.
            initTab()
            // A liveStatus of 0 hides the player and shows the cover image instead.
            if (it.liveStatus == 0) {
                videoplayer.visibility = View.GONE
                iv_videoCover.visibility = View.VISIBLE
                GlideHelper.loadImage(this, iv_videoCover, it.appImageOne)
            }
            if (it.isZanOpen) {
                iv_liked.visibility = View.VISIBLE
            } else {
                iv_liked.visibility = View.GONE
            }
        })
        iv_back.setOnClickListener { finish() }
        initClick()
        initComment()
        initShare()
    }
    
    private fun initTab() {
        val fragments = mutableListOf<BaseRecyclerViewFragment<*>>(VideoDesFragment.newInstance(1, id, artId, viewModel.detailLiveData.value?.liveRemark), VideoCommentFragment.newInstance(id, artId))
        val titles = mutableListOf("介绍", "评论")
        vp_live.adapter = TextPageAdapter(supportFragmentManager, fragments, titles)
        // A limit equal to the page count keeps both fragments alive when the user switches tabs.
        vp_live.offscreenPageLimit = fragments.size
        tab_live.setupWithViewPager(vp_live)
    }
    
    private fun initClick() {
        iv_liked.setOnClickListener {
            if (!checkLogin(true))
                return@setOnClickListener
    
            // Only an explicit false blocks the like; if no detail has arrived yet, the comparison
            // is null and the like goes through.
            if (viewModel.detailLiveData?.value?.isZanOpen == false) {
                toastError(getString(R.string.cannot_like))
                return@setOnClickListener
            }
            
            // Liking is one-way: the icon is marked at once without waiting for the request, and
            // taps on an already selected icon do nothing.
            if (!iv_liked.isSelected) {
                viewModel.likedArticle(id, artId)
                iv_liked.isSelected = true
            }
        }
        
        iv_collection.setOnClickListener {
            if (!checkLogin(true))
                return@setOnClickListener
    
            // The icon's current state picks the request; the icon itself changes only when
            // collectionLiveData reports the result below.
            if (iv_collection.isSelected) {
                viewModel.articleUnCollection(id, artId)
            } else {
                viewModel.articleCollection(id, artId, viewModel.detailLiveData?.value?.artType)
            }
        }
        viewModel.collectionLiveData.observe(this, {
            iv_collection.isSelected = it
        })
    }
    
    private fun initComment() {
        // Each successful comment shows a toast and closes the dialog, if one was created.
        viewModel.commentLiveData.observe(this, {
            toastSuccess(getString(R.string.success_comment))
            commentEditDialog?.dismiss()
        })
        
        tv_comment.setOnClickListener {
            showComment()
        }
    }
    
    private fun showComment() {
        // This check runs before the login check, so a closed comment section shows its error even
        // to a logged-out user.
        if (viewModel.detailLiveData?.value?.isCommentOpen == false) {
            toastError(getString(R.string.cannot_comment))
            return
        }
        
        if (!checkLogin(true))
            return
    
        if (commentEditDialog == null) {
            commentEditDialog = CommentEditDialog(this).apply {
                setListener {
                    // The detail's id, title and channel are read when the text is submitted,
                    // together with the entered text.
                    viewModel.commentArticle(viewModel.detailLiveData?.value?.id, viewModel.detailLiveData?.value?.title, it, viewModel.detailLiveData?.value?.artChannelId)
                }
            }
        }
        commentEditDialog?.show()
    }
    
    private fun initShare() {
        iv_share?.setOnClickListener {
            if (shareDialog == null) {
                shareDialog = ShareDialog(this).apply {
                    setShareListener(object : ShareDialog.ShareListener {
                        // Each getter reads the current detail at share time; the copy text is the
                        // share URL.
                        override fun getShareImageUrl(): String? {
                            return viewModel.detailLiveData.value?.shareImageUrl
                        }
                
                        override fun getShareUrl(): String? {
                            return viewModel.detailLiveData.value?.shareUrl
                        }
                
                        override fun getShareTitle(): String? {
                            return viewModel.detailLiveData.value?.title
                        }
                
                        override fun getCopyText(): String? {
                            return viewModel.detailLiveData.value?.shareUrl
                        }
                
                        override fun getPosterUrl(): String? {
                            return viewModel.detailLiveData.value?.posterUrl
                        }
    
                        override fun isShowTextSize(): Boolean {
                            return false
                        }
                    })
                }
            }
            shareDialog?.show()
        }
    }
    
    override fun onDestroy() {
        JzvdStd.releaseAllVideos()
        super.onDestroy()
    }
    
    /**
     * Releasing here stops playback whenever the screen leaves the foreground; onDestroy releases
     * again.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }
    
    override fun onEventMainThread(message: MessageEvent) {
        super.onEventMainThread(message)
        // A message of type 106 opens the comment dialog through the same checks as tapping the
        // comment field.
        if (message.msgType == 106) {
            showComment()
        }
    }
}
