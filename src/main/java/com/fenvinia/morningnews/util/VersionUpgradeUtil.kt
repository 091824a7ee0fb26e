/*
 * Checks the server's newest version, offers an upgrade dialog and, if the user accepts, downloads
 * the APK with progress and hands it to the package installer. renewVersion runs the request in a
 * main-thread coroutine, compares versionCode with the installed one and calls showUpgrade only
 * when the server's is higher; the sure button then calls download. showToast decides whether the
 * check reports "up to date" and errors or stays silent.
 */
package com.fenvinia.morningnews.util

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.bs.base.http.BaseRespParser
import com.bs.base.utils.DialogUtils
import com.bs.base.utils.ToastUtil
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.config.Constant
import com.fenvinia.morningnews.config.getRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.RxHttp
import rxhttp.toParser
import java.io.File

/** 最新版本（force = 强制更新） */
class VersionInfo(
    val versionCode: Int = 0, val versionName: String? = null, val content: String? = null,
    val downloadUrl: String? = null, val force: Boolean = false
)

/** 检查新版本，弹窗下载并安装 */
class VersionUpgradeUtil {

    fun renewVersion(showToast: Boolean, activity: Activity) {
        MainScope().launch {
            try {
                val info = getRequest("anjapp/white/version/newest", false)
                    .toParser(object : BaseRespParser<VersionInfo>() {}).await()
                @Suppress("DEPRECATION")
                val current = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
                if (info.versionCode > current) {
                    // The dialog is skipped if the activity began finishing during the request, so
                    // none is built on a closing screen.
                    if (!activity.isFinishing) showUpgrade(activity, info)
                } else if (showToast) {
                    ToastUtil.showSuccess("已是最新版本")
                }
            } catch (e: Exception) {
                if (showToast) ToastUtil.showError(e.message ?: "检查更新失败")
            }
        }
    }

    private fun showUpgrade(activity: Activity, info: VersionInfo) {
        val dialog = DialogUtils.getInstance().getCenterDialog(activity, R.layout.dialog_version_upgrade, 0.8)
        dialog.findViewById<TextView>(R.id.tv_version)?.text = "V${info.versionName ?: ""}"
        dialog.findViewById<TextView>(R.id.tv_content)?.text = info.content
        val close = dialog.findViewById<View>(R.id.iv_cancel)
        // A forced update can't be dismissed by back or by outside taps and has no close icon,
        // leaving only the download button.
        if (info.force) {
            dialog.setCancelable(false)
            close?.visibility = View.GONE
        }
        close?.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btn_sure)?.setOnClickListener {
            dialog.dismiss()
            download(activity, info)
        }
        dialog.show()
    }

    private fun download(activity: Activity, info: VersionInfo) {
        // Without a download URL, nothing more happens once the dialog has closed.
        val url = info.downloadUrl ?: return
        val progress = DialogUtils.getInstance().getCenterDialog(activity, R.layout.dialog_download_progress, 0.8)
        progress.setCancelable(false)
        progress.findViewById<TextView>(R.id.tv_progress)?.text = "正在下载..."
        progress.show()
        // One file per version: versionCode 12 gives apk/morningNews_12.apk under
        // Constant.filePath. Missing parent folders are created first.
        val path = Constant.filePath + "apk/morningNews_" + info.versionCode + ".apk"
        File(path).parentFile?.mkdirs()
        RxHttp.get(url).asDownload(path, AndroidSchedulers.mainThread()) {
            progress.findViewById<ProgressBar>(R.id.pb_download)?.progress = it.progress
            progress.findViewById<TextView>(R.id.tv_progress)?.text = "${it.progress}%"
        }
            .subscribe({
                progress.dismiss()
                // The authority must match a FileProvider declared as packageName.fileprovider.
                // The read-permission flag lets the installer open the content URI.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(it))
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)
            }, {
                progress.dismiss()
                ToastUtil.showError(it.message ?: "下载失败")
            })
    }
}
