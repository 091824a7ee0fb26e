// Stand-in for Umeng U-Share (not served): sign-in and share are not rebuilt. isInstall answers from the
// System property "umeng.installed" (default true); getPlatformInfo completes with a profile taken from
// umeng.openid / umeng.name / umeng.iconurl; ShareAction.share reports success to its listener.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

/**
 * Listener interfaces plus a singleton API and ShareAction whose callbacks fire synchronously
 * inside the calling method, whereas the real U-Share SDK hands off to the platform's app and
 * reports back later.
 */
interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>)
    fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA, action: Int)
}

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onResult(platform: SHARE_MEDIA)
    fun onError(platform: SHARE_MEDIA, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA)
}

class UMShareAPI private constructor() {
    fun isInstall(activity: Activity, platform: SHARE_MEDIA): Boolean =
        System.getProperty("umeng.installed", "true").toBoolean()

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        listener.onComplete(platform, 0, mutableMapOf(
            "openid" to System.getProperty("umeng.openid", "wx-openid-demo"),
            "name" to System.getProperty("umeng.name", "微信用户"),
            "iconurl" to System.getProperty("umeng.iconurl", "")
        ))
    }

    companion object {
        private val instance = UMShareAPI()
        @JvmStatic fun get(context: Context) = instance
    }
}

class ShareAction(private val activity: Activity?) {
    private var platform: SHARE_MEDIA? = null
    private var listener: UMShareListener? = null

    fun withMedia(media: UMWeb) = apply { }
    fun setPlatform(platform: SHARE_MEDIA) = apply { this.platform = platform }
    fun setCallback(listener: UMShareListener?) = apply { this.listener = listener }

    fun share() {
        val p = platform ?: return
        listener?.onStart(p)
        listener?.onResult(p)
    }
}
