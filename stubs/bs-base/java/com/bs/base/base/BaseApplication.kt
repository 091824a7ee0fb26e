// Stand-in for the private com.bs.base library: the Application base that keeps a global instance.
package com.bs.base.base

import android.app.Application

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        baseApplication = this
    }

    companion object {
        @JvmStatic
        lateinit var baseApplication: BaseApplication
    }
}
