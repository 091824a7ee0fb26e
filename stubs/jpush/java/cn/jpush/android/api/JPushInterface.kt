// Stand-in for JPush Android (not served): push is not rebuilt; the registration id is a random id made
// once and kept in SharedPreferences.
package cn.jpush.android.api

import android.content.Context
import java.util.UUID

object JPushInterface {
    @JvmStatic
    fun getRegistrationID(context: Context): String {
        val sp = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE)
        return sp.getString("rid", null) ?: UUID.randomUUID().toString().replace("-", "")
            .also { sp.edit().putString("rid", it).apply() }
    }
}
