/*
 * Sets up app-wide libraries once per process. onCreate installs the Android log adapter and the
 * default pull-to-refresh header and load-more footer for SmartRefreshLayout, then starts ARouter.
 * initRouter fills ARouter's route cache in SharedPreferences, and it must do so before
 * ARouter.init reads that cache. The companion holds the push registration id, which stays null
 * until startInitThree is called with the application.
 */
package com.fenvinia.morningnews

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.base.BaseApplication
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ProjectApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        Logger.addLogAdapter(AndroidLogAdapter())
        // 列表的下拉刷新头、上拉加载尾
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        initRouter()
    }

    /**
     * ARouter 的路由索引类写入它的缓存（无 dex 扫描），再 init：不要在此之前 openDebug。
     */
    @Suppress("DEPRECATION")
    private fun initRouter() {
        val pi = packageManager.getPackageInfo(packageName, 0)
        // Prefix of ARouter's generated route classes. Each set entry is this prefix, then a kind
        // (Root or Providers), then a module name after $$.
        val p = "com.alibaba.android.arouter.routes.ARouter\$\$"
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
            .putStringSet(
                "ROUTER_MAP",
                hashSetOf(p + "Root\$\$arouterapi", p + "Providers\$\$arouterapi", p + "Root\$\$app", p + "Providers\$\$app")
            )
            .putString("LAST_VERSION_NAME", pi.versionName)
            .putInt("LAST_VERSION_CODE", pi.versionCode)
            .commit()
        // This call comes after the synchronous commit() above, so the cache it reads already
        // holds these class names and the current version.
        ARouter.init(this)
    }

    companion object {
        /** 推送注册id */
        var pushId: String? = null

        /** 同意隐私协议后初始化三方 */
        fun startInitThree(app: Application) {
            pushId = JPushInterface.getRegistrationID(app)
        }
    }
}
