// Stand-in for ByteDance AppLog analytics (not served): records nothing.
package com.bytedance.applog

object AppLog {
    @JvmStatic
    fun setUserUniqueID(id: String?) {
    }
}
