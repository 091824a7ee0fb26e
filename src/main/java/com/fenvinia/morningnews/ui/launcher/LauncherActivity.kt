/*
 * Runs the launch screen: it asks for privacy consent once, then routes the user to an article, a
 * splash ad or the main screen. A stored consent flag decides whether the consent dialog is shown
 * or the startup step runs at once. After consent, third-party setup starts and, a second later, a
 * deep link opens its article; otherwise the view model's open-screen data picks an image,
 * multi-image banner, GIF or video. Media is shown only if a stored URL record matches the current
 * URL; otherwise it is downloaded for a later launch and the main screen opens. Every path ends by
 * finishing this activity.
 */
package com.fenvinia.morningnews.ui.launcher

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.AppManager
import com.bs.base.utils.DialogUtils
import com.bs.base.utils.SPUtil
import com.bs.base.widget.banner.SimpleImageBanner
import com.bumptech.glide.Glide
import com.flyco.banner.anim.select.ZoomInEnter
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.RxLife
import com.fenvinia.morningnews.ProjectApplication
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.Constant
import com.fenvinia.morningnews.ui.launcher.model.LauncherImageInfo
import com.fenvinia.morningnews.ui.launcher.repository.LauncherRepository
import com.fenvinia.morningnews.ui.launcher.viewmodel.RootViewModel
import com.fenvinia.morningnews.util.ArticleUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//启动页
class LauncherActivity : BaseActivity<RootViewModel>(), CoroutineScope by MainScope() {

    /**
     * Handle for the skip countdown, kept so the skip button can stop it before it completes and
     * opens the main screen a second time.
     */
    var countDownDisAble: Disposable? = null

    override fun setContentId(): Int {
        return R.layout.activity_launcher
    }

    override fun initViews() {
        // The flag is written only by the consent dialog's agree button, so after the first
        // consent later launches skip the dialog.
        if (SPUtil.getBoolean("sp_agree", false))
            agreeEnd()
        else
            showAgree()

        findViewById<Button>(R.id.btn_jump).setOnClickListener {
            // Disposing first means the countdown's completion callback never runs, so the main
            // screen is opened once, from here.
            countDownDisAble?.dispose()
            goMain()
        }
    }

    private fun agreeEnd() {
        // Third-party setup waits for consent because this is the only place it is started, and it
        // runs only once consent is stored or given.
        ProjectApplication.startInitThree(application)

        //1秒容错
        launch {
            delay(1000)
            // Runs in the activity's MainScope, so cancelling that scope in onDestroy drops this
            // step if the screen is gone within the second.
            welcomeEnd()
        }
    }

    private fun welcomeEnd() {
        //外部web打开文章
        val data = intent.data
        // Any data URI counts as an external article link; the return leaves welcomeEnd itself, so
        // no open-screen request is made.
        data?.toString()?.run {
            // Each query parameter is null when absent, and the nulls are passed on to
            // ArticleUtil.articleOpen unchanged.
            val artType = data.getQueryParameter("artType")
            val artCode = data.getQueryParameter("id")
            val artId = data.getQueryParameter("artId")
            goArticle(artType, artCode, artId)
            return
        }

        // The request is made before the observer is attached; the LiveData still hands a value
        // set in between to the new observer.
        viewModel.getOpenScreen()
        viewModel.openScreenLiveData.observe(this, { info ->
            if (info == null) {
                goMain()
                return@observe
            }
            info.type?.run {
                when (this) {
                    //图片
                    "1" -> {
                        val localPath = Constant.filePath + "openScreen/" + info.id
                        // The stored value is the URL a local file was saved from, keyed by its
                        // path; an equal value means the file at localPath is current.
                        val oldUrl = SPUtil.getString(localPath, "")
                        if (oldUrl == info.imageUrl) {
                            Glide.with(this@LauncherActivity).load(localPath)
                                .into(findViewById<ImageView>(R.id.iv_launcher))
                            findViewById<ImageView>(R.id.iv_launcher).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_launcher).setOnClickListener {
                                goWeb(info.linkUrl)
                            }
                            findViewById<Button>(R.id.btn_jump).visibility = View.VISIBLE
                            startCountDown()
                        } else {
                            // A new or changed URL is only downloaded here, and the main screen
                            // opens now, so the new image first appears on a later launch.
                            LauncherRepository.downLoadFile(info.imageUrl, localPath)
                            goMain()
                        }
                    }
                    //多张图片
                    "2" -> {
                        val localPath = Constant.filePath + "openScreen/" + info.id
                        // Several images arrive as one comma-separated string; a null or
                        // blank-free empty result goes straight to the main screen.
                        val imgUrls = info.imageUrl?.split(",")
                        if (imgUrls.isNullOrEmpty()) {
                            goMain()
                            return@observe
                        }
                        //图片均无缓存记录:调用banner
                        if (getPicOver(imgUrls, localPath)) {
                            findViewById<Button>(R.id.btn_jump).visibility = View.VISIBLE
                            val bannerList = ArrayList<LauncherImageInfo>()
                            imgUrls.forEach { img ->
                                bannerList.add(LauncherImageInfo().apply { imageUrl = img })
                            }
                            findViewById<SimpleImageBanner>(R.id.banner).visibility = View.VISIBLE
                            findViewById<SimpleImageBanner>(R.id.banner).setSelectAnimClass(ZoomInEnter::class.java)
                                .setSource(bannerList)
                            findViewById<SimpleImageBanner>(R.id.banner).startScroll()
                            findViewById<SimpleImageBanner>(R.id.banner).setOnItemClickL { _ ->
                                goWeb(info.linkUrl)
                            }
                        } else {
                            imgUrls.forEachIndexed { index, s ->
                                val localPathChild = "$localPath/$index"
                                // Each image has its own record under the path plus its index,
                                // such as localPath/0, localPath/1.
                                val oldUrl = SPUtil.getString(localPathChild, "")
                                if (oldUrl != s)
                                    LauncherRepository.downLoadFile(s, localPathChild)
                            }
                            goMain()
                        }
                    }
                    //gif
                    "3" -> {
                        val localPath = Constant.filePath + "openScreen/" + info.id
                        val oldUrl = SPUtil.getString(localPath, "")
                        if (oldUrl == info.imageUrl) {
                            Glide.with(this@LauncherActivity).asGif().load(localPath)
                                .into(findViewById<ImageView>(R.id.iv_launcher))
                            findViewById<ImageView>(R.id.iv_launcher).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.iv_launcher).setOnClickListener {
                                goWeb(info.linkUrl)
                            }
                            findViewById<Button>(R.id.btn_jump).visibility = View.VISIBLE
                            startCountDown()
                        } else {
                            LauncherRepository.downLoadFile(info.imageUrl, localPath)
                            goMain()
                        }
                    }
                    //视频
                    "4" -> {
                        val localPath = Constant.filePath + "openScreen/" + info.id
                        val oldUrl = SPUtil.getString(localPath, "")
                        // The record for a video is compared with imageUrl too, which is the only
                        // URL field read for any media type.
                        if (oldUrl == info.imageUrl) {
                            findViewById<VideoView>(R.id.video).setVideoPath(localPath)
                            findViewById<VideoView>(R.id.video).start()
                            findViewById<VideoView>(R.id.video).requestFocus()
                            findViewById<VideoView>(R.id.video).visibility = View.VISIBLE
                            // With no countdown for video, the main screen opens when playback
                            // ends or when the skip button is pressed.
                            findViewById<VideoView>(R.id.video).setOnCompletionListener {
                                goMain()
                            }
                            findViewById<VideoView>(R.id.video).setOnClickListener {
                                goWeb(info.linkUrl)
                            }
                            findViewById<Button>(R.id.btn_jump).visibility = View.VISIBLE
                        } else {
                            LauncherRepository.downLoadFile(info.imageUrl, localPath)
                            goMain()
                        }
                    }
                    else -> goMain()
                }
            } ?: run {
                goMain()
            }
        })
        // Any error from the open-screen request skips the splash and goes straight to the main
        // screen.
        viewModel.throwableEvent.observe(this) {
            goMain()
        }
    }

    override fun onEventMainThread(message: MessageEvent) {
        super.onEventMainThread(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the one-second step after consent, so a destroyed launcher navigates nowhere.
        cancel()
    }

    private fun startCountDown() {
        // interval(0, 1s) emits 0 at once, then one value each second; take(4) keeps 0..3 and the
        // map turns them into 3, 2, 1, 0.
        val time: Long = 3
        countDownDisAble = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time + 1)
            .map { t -> time - t }
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe({
                // The button text counts down, e.g. "3跳过" then "2跳过", ending with "0跳过" about
                // three seconds in.
                findViewById<Button>(R.id.btn_jump).text = "${it.toInt()}跳过"
            }, {
                it.message?.let { msg ->
                    Logger.e(msg)
                }
            }, {
                // Completion follows the last value, so without a skip the main screen opens about
                // three seconds after the splash appears.
                goMain()
            })
    }

    //判断数组里图片均无缓存记录
    private fun getPicOver(imgUrls: List<String>, localPath: String): Boolean {
        // Stops at the first index whose stored URL equals its list entry, so one matching image
        // is enough to return false.
        imgUrls.forEachIndexed { index, s ->
            val url = SPUtil.getString("$localPath/$index", "")
            if (url == s) {
                return false
            }
        }
        return true
    }

    private fun goWeb(linkUrl: String?) {
        // Null or empty links do nothing, so media with no link stays on screen and the countdown
        // goes on.
        if (linkUrl.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(linkUrl)
        startActivity(intent)
    }

    internal fun goMain() {
        // Opens the main screen by its ARouter path; finish removes the launcher so Back does not
        // return to it.
        ARouter.getInstance().build("/ui/main/main").navigation()
        finish()
    }

    /**
     * mark 外部打开文章：跳转对应页面
     */
    private fun goArticle(artType: String? = null, id: String? = null, artId: String? = null) {
        // The launcher finishes right after handing off, so it is never left under the opened
        // article.
        ArticleUtil.articleOpen(artType, id, artId)
        finish()
    }


    /**
     * 显示隐私弹窗
     */
    private fun showAgree() {
        val dialog = DialogUtils.getInstance()
            .getCenterDialog(this, R.layout.dialog_agree, 0.8)
        // The dialog can't be dismissed with Back or an outside tap; only the two buttons close
        // it.
        dialog.setCancelable(false)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        val tvLeft = dialog.findViewById<TextView>(R.id.tv_left)
        tvLeft.text = "取消"
        tvLeft.setOnClickListener {
            dialog.dismiss()
            // Declining closes every activity the AppManager tracks, which ends the app without
            // saving the consent flag.
            AppManager.getAppManager().finishAllActivity()
        }
        val tvRight = dialog.findViewById<TextView>(R.id.tv_right)
        tvRight.text = "同意"
        tvRight.setOnClickListener {
            dialog.dismiss()
            // The flag is saved before agreeEnd starts the startup step, so a crash later in
            // startup still leaves consent recorded.
            SPUtil.putBoolean("sp_agree", true)
            agreeEnd()
        }
        val contentStr =
            "请你务必审慎阅读、充分理解“服务协议”和“隐私政策“各条款，包括但不限于:" +
                    "为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n" +
                    "你可以在“设置\"中查看、变更、删除个人信息并管理你的授权。" +
                    "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"
        // Both link spans use fixed character offsets into contentStr, so changing the text shifts
        // which characters become links.
        val spanStr = SpannableStringBuilder(contentStr).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouter.getInstance().build("/ui/common/web")
                        .withString("url", "http://cdn.example/apk/serviceAgreement.html?n=1").navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Links are drawn in the theme color with no underline; super is called first
                    // so the rest of the default link styling stays.
                    ds.color = resources.getColor(R.color.them_color)
                    ds.isUnderlineText = false
                }
            }, 113, 119, 0)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouter.getInstance().build("/ui/common/web")
                        .withString("url", "http://cdn.example/apk/privacyAgreement.html").navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.them_color)
                    ds.isUnderlineText = false
                }
            }, 120, 126, 0)
        }
        // Without LinkMovementMethod the TextView would ignore taps on the ClickableSpans.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // SPANNABLE keeps the spans attached to the text the TextView displays.
        tvContent.setText(spanStr, TextView.BufferType.SPANNABLE)
        dialog.show()
    }
}
