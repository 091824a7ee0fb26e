/*
 * A bottom share sheet that lists share targets in a five-column grid and handles taps by each
 * item's displayed name. The host supplies all content through a ShareListener, and
 * setShareListener stores it and hands the target list to the adapter. Platform targets build a
 * web link card from the listener's URL, title, description and image and pass it to the share
 * SDK, whose callback shows a success or failure toast. The copy, report and text-size items call
 * back into the listener instead.
 */
package com.fenvinia.morningnews.ui.article.weight

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bs.base.utils.CommonUtil
import com.bs.base.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.adapter.ShareModeAdapter
import com.fenvinia.morningnews.ui.article.model.ShareModelInfo

/**
 * 分享弹窗
 */
class ShareDialog(context: Activity) : Dialog(context, R.style.Dialog_Fullscreen) {

    var mShareListener: ShareListener? = null
    /**
     * These fields must stay above the init block, because Kotlin runs initializers in declaration
     * order; declared below init, modeAdapter's = null would reset the adapter that initViews
     * assigns.
     */
    var modeAdapter: ShareModeAdapter? = null
    var mActivity: Activity? = null

    init {
        mActivity = context
        setContentView(R.layout.dialog_share)
        val window: Window? = window
        window?.setWindowAnimations(R.style.Dialog_Bottom)
        val lp = window?.attributes
        lp?.width = context.resources.displayMetrics.widthPixels
        lp?.alpha = 1f
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)

        initViews()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rv_share).layoutManager = GridLayoutManager(context, 5)
        modeAdapter = ShareModeAdapter()
        findViewById<RecyclerView>(R.id.rv_share).adapter = modeAdapter
        // Matching is by exact display name, so these strings must equal those in
        // setShareListener, and a name with no branch is ignored. Share and copy items leave the
        // dialog open, while report and text size close it.
        modeAdapter?.setOnItemClickListener { _, _, position ->
            when (modeAdapter?.getItem(position)?.name) {
                "微信" -> {
                    shareUrl(SHARE_MEDIA.WEIXIN)
                }
                "微信朋友圈" -> {
                    shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
                "QQ" -> {
                    shareUrl(SHARE_MEDIA.QQ)
                }
                "微博" -> {
                    shareUrl(SHARE_MEDIA.SINA)
                }
                "复制链接" -> {
                    // A null copy text from the listener is passed on unchanged, and the success
                    // toast is shown whatever the copy did.
                    CommonUtil.copy(context, mShareListener?.getCopyText())
                    ToastUtil.showSuccess("复制成功")
                }
                "举报" -> {
                    mShareListener?.reportArticle()
                    dismiss()
                }
                "字号" -> {
                    mShareListener?.textSizeClick()
                    dismiss()
                }
            }
        }
    }

    //设置事件监听器
    fun setShareListener(lis: ShareListener) {
        mShareListener = lis
        // Only five targets are added here; report and text size have branches in the click
        // handler but no entry in this list.
        val list = ArrayList<ShareModelInfo>()
        list.add(ShareModelInfo("微信", R.drawable.ic_share_wx))
        list.add(ShareModelInfo("微信朋友圈", R.drawable.ic_share_pyq))
        list.add(ShareModelInfo("QQ", R.drawable.ic_share_qq))
        list.add(ShareModelInfo("微博", R.drawable.ic_share_wb))
        list.add(ShareModelInfo("复制链接", R.drawable.ic_share_link))
        modeAdapter?.addNewData(list)
    }

    /**
     * 微信等平台分享
     */
    private val umShareListener: UMShareListener = object : UMShareListener {
        // This object is initialized after the init block runs, which works because shareUrl is
        // only reached from item clicks once construction has finished.
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            ToastUtil.showSuccess("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtil.showError("分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
        }
    }

    fun shareUrl(type: SHARE_MEDIA) {
        val web = UMWeb(mShareListener?.getShareUrl())
        web.title = mShareListener?.getShareTitle()
        // SINA gets the title as its description. Other platforms get the listener's description,
        // falling back to the app_name string when it is null or empty; a description of ""
        // therefore yields the app name.
        web.description = if (type == SHARE_MEDIA.SINA) {
            mShareListener?.getShareTitle()
        } else {
            mShareListener?.getShareDescription().let {
                if (it.isNullOrEmpty()) {
                    mActivity?.getString(R.string.app_name)
                } else {
                    mShareListener?.getShareDescription()
                }
            }
        }
        //缩略图
        if (mShareListener?.getShareImageUrl().isNullOrEmpty()) {
            // When the listener gives no image URL, a fixed default thumbnail URL is used.
            val logo =
                "https://cdn.newsportal.example/static/default_thumb.jpg"
            web.setThumb(UMImage(context, logo))
        } else {
            web.setThumb(UMImage(context, mShareListener?.getShareImageUrl()))
        }
        ShareAction(mActivity)
            .withMedia(web)
            .setPlatform(type)
            .setCallback(umShareListener)
            .share()
    }

    /**
     * Every method has a default, so hosts override only what they need. A null description or
     * image URL falls back in shareUrl, and the dialog ignores the Boolean results of
     * reportArticle and textSizeClick.
     */
    interface ShareListener {
        fun getPosterUrl(): String? {    //获取分享海报
            return null
        }

        fun getShareTitle(): String? {    //获取分享标题
            return null
        }

        fun getShareDescription(): String? {   //获取分享描述
            return null
        }

        fun getShareImageUrl(): String? {        //获取分享图片
            return null
        }

        fun getShareUrl(): String? {    //获取分享链接地址
            return null
        }

        fun getCopyText(): String? {    //复制链接
            return null
        }

        fun isReport(): Boolean {       //是否显示举报
            return true
        }

        fun isShowTextSize(): Boolean {      //是否显示字号
            return true
        }

        fun reportArticle(): Boolean? {
            return null
        }

        fun textSizeClick(): Boolean? {
            return null
        }
    }
}
