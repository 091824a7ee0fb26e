/*
 * Builds shared UI and network helpers for the news screens: a consent line with two tappable
 * links and a toggle on its left drawable, an HTML page wrapper for article bodies, a
 * relative-time formatter, a play-count report, a JavaScript bridge for article WebViews, and a
 * bottom sheet that saves or scans an image from a web page. The object keeps no state of its own.
 * Each helper works alone, except that the image sheet needs a context that is both a BaseActivity
 * and a FragmentActivity.
 */
package com.fenvinia.morningnews.util

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.base.BaseApplication
import com.bs.base.http.RxSchedulers
import com.bs.base.utils.AppUtil
import com.bs.base.utils.DateUtil
import com.bs.base.utils.DialogUtils
import com.bs.base.utils.GlideApp
import com.bs.base.utils.ToastUtil
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.jakewharton.rxbinding4.view.clicks
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.getRequest
import com.fenvinia.morningnews.config.logE
import com.fenvinia.morningnews.ui.article.model.ArticleInfo

object BUtil {
    /**
     * 设置协议部分
     */
    fun initAgree(tv: TextView) {
        // The character offsets below depend on this exact text: 《 sits at index 7, so 7..13
        // covers 《用户协议》 and 14..20 covers 《隐私声明》 of the 20-character string. Editing the wording
        // means recomputing both ranges.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("我已阅读并同意《用户协议》和《隐私声明》")
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //跳转到用户协议
                ARouter.getInstance().build("/ui/common/web")
                    .withString("url", "http://cdn.newsapp.example/apk/serviceAgreement.html?n=1").navigation()
            }

            // Both spans repaint their text in the theme colour and drop the default link
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                //不要下划线
                ds.color = BaseApplication.baseApplication.getColor(R.color.them_color)
                ds.isUnderlineText = false
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //跳转到隐私声明
                ARouter.getInstance().build("/ui/common/web")
                    .withString("url", "http://cdn.newsapp.example/apk/privacyAgreement.html").navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                //不要下划线
                ds.color = BaseApplication.baseApplication.getColor(R.color.them_color)
                ds.isUnderlineText = false
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = spannableStringBuilder
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // renders but onClick never fires.
        tv.movementMethod = LinkMovementMethod.getInstance()
        // The listener runs before the TextView's own touch handling. Returning true on an
        // ACTION_UP inside the left drawable consumes the tap, so it toggles selection instead of
        // reaching the link spans. Returning false passes every other event on to
        // LinkMovementMethod.
        tv.setOnTouchListener { v, event ->
            val view = v as TextView
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableLeft = view.compoundDrawables[0]
                if (null != drawableLeft) {
                    //drawable宽
                    val drawableWidth = drawableLeft.bounds.width()
                    //获得触摸区域距离左边的位置(相对于整体View的横坐标)
                    val xOff = event.x.toInt()
                    //获得触摸区域距离上边的位置(相对于整体View的纵坐标)
                    val yOff = event.y.toInt()
                    //触摸区域右边界
                    val xRight = view.paddingLeft + view.compoundDrawablePadding + drawableWidth
                    //触摸区域上边界
                    val yTop = 0
                    //触摸区域下边界
                    val yBottom = view.height
                    if (xOff in view.paddingLeft..xRight && yOff in yTop until yBottom) {
                        // The selected flag is flipped on each qualifying tap, so the view's
                        // isSelected state carries the toggle.
                        view.isSelected = !view.isSelected
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Wraps a body fragment in a full document with a fixed viewport and an external stylesheet. A
     * null body is interpolated by the string template as the literal text null.
     */
    fun getHtmlData(bodyHTML: String?): String {
        val head =
            "<!DOCTYPE html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\"><link rel=\"stylesheet\" type=\"text/css\" href=\"http://cdn.newsapp.example/project/app/static/editor.css\" /></head>"
        return "$head<body>$bodyHTML</body></html>"
    }

    /**
     * 获取时间或时间差
     */
    fun getTime(oldTime: String? = null): String? {
        // Null and empty inputs are returned unchanged before any parsing.
        oldTime ?: return oldTime
        if (oldTime.isEmpty()) return oldTime
        val oldTimeCal = DateUtil.str2Calendar(oldTime, "yyyy-MM-dd HH:mm:ss")
        val nowSecond = System.currentTimeMillis() / 1000
        val oldSecond = oldTimeCal.time.time / 1000
        // Thresholds are checked from largest to smallest, and integer division truncates. For
        // example, a gap of 90000 s exceeds one day and gives 90000/86400 = 1, so 1天前. A gap of
        // exactly 60 s gives 刚刚. A zero or negative gap, as for a future timestamp, returns the
        // original string.
        val diffSecond = nowSecond - oldSecond
        return if (diffSecond > 3 * 24 * 60 * 60) {
            //超过三天
            DateUtil.date2Str(oldTimeCal, "yyyy-MM-dd")
        } else if (diffSecond > 24 * 60 * 60) {
            //超过一天
            "${diffSecond / (24 * 60 * 60)}天前"
        } else if (diffSecond > 60 * 60) {
            //超过一小时
            "${diffSecond / (60 * 60)}小时前"
        } else if (diffSecond > 60) {
            //超过一分钟
            "${diffSecond / 60}分钟前"
        } else if (diffSecond > 0) {
            "刚刚"
        } else {
            oldTime
        }
    }

    /**
     * 上报视频播放次数
     */
    fun addPlayNum(info: ArticleInfo) {
        // Fire-and-forget report keyed by the article's id and artId. The empty success, error and
        // completion handlers mean a failure is silently dropped.
        getRequest("anjapp/white/video/videoPlay/${info.id}/${info.artId}", false)
            .asBaseResp(Any::class.java)
            .subscribe({}, {}, {})
    }

    class ArticleJsCallBack {
        @JavascriptInterface
        fun showBigImg(url: String?, index: String?) {
            // url is a comma-separated list that is split into the preview's image list. index
            // must be a non-null decimal integer string, or the call throws.
            ARouter.getInstance().build("/ui/common/imagePreview").withObject("images", url?.split(","))
                .withInt("curPos", index!!.toInt()).navigation()
        }

        /**
         * 标记APP
         */
        @JavascriptInterface
        fun inAniApp() = true
    }

    fun showH5ImageDialog(context: Context, url: String) {
        // Cancel only dismisses. Save and scan each gate their work behind a permission check and
        // keep the sheet open if the image fails to load.
        val dialog = DialogUtils.getInstance().getBottomDialog(context, R.layout.dialog_download_pic)
        dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        //图片下载
        dialog.findViewById<TextView>(R.id.tv_save).apply {
            // The checkPermission transformer casts context to BaseActivity, so a context of any
            // other type throws at click time. The emitted Boolean decides between loading and the
            // permission-denied toast.
            this.clicks().compose(RxSchedulers.intervalClick())
                .compose(
                    RxSchedulers.checkPermission(
                        context as BaseActivity<*>,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                ).subscribe({
                    if (it) {
                        //通过Glide获取图片并存储
                        GlideApp.with(context as FragmentActivity).asBitmap().load(url)
                            .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    AppUtil.saveMediaToStorage(context, resource)
                                    ToastUtil.showSuccess("图片保存成功")
                                    // The dialog closes only after a successful save, leaving it
                                    // open for a retry after onLoadFailed.
                                    dialog.dismiss()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    ToastUtil.showError("图片保存失败")
                                }
                            })
                    } else {
                        ToastUtil.showError("下载图片需要存储权限")
                    }
                }, {})
        }
        //识别二维码
        dialog.findViewById<TextView>(R.id.tv_scan).apply {
            // Same throttle-and-permission chain as saving, with CAMERA added to the requested
            // permissions.
            this.clicks().compose(RxSchedulers.intervalClick())
                .compose(
                    RxSchedulers.checkPermission(
                        context as BaseActivity<*>,
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    )
                ).subscribe({
                    if (it) {
                        GlideApp.with(context as FragmentActivity).asBitmap().load(url)
                            .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val options =
                                        HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).setPhotoMode(true).create()
                                    val scanResult: Array<HmsScan>? = ScanUtil.decodeWithBitmap(context, resource, options)
                                    // Only the first detected code is used, when it holds a link.
                                    // Its link value is opened as a browsable VIEW intent.
                                    if (scanResult != null && scanResult.isNotEmpty() && scanResult[0].linkUrl != null) {
                                        logE(scanResult[0].linkUrl!!.linkValue)
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scanResult[0].linkUrl!!.linkValue))
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            ToastUtil.showError("未识别到二维码")
                                        }
                                    } else {
                                        ToastUtil.showError("未识别到二维码")
                                    }
                                    // After a decode attempt the sheet closes whatever the
                                    // outcome. A load failure leaves it open and reuses the
                                    // save-failure message.
                                    dialog.dismiss()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    ToastUtil.showError("图片保存失败")
                                }
                            })
                    } else {
                        ToastUtil.showError("识别需要权限")
                    }
                }, {})
        }
        // All listeners are attached before the sheet is shown.
        dialog.show()
    }
}
