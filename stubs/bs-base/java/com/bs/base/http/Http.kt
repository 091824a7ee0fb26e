// Stand-in for the private com.bs.base library: the server envelope parser, its error, the page envelope
// and the Rx helpers (click throttling, runtime permissions).
package com.bs.base.http

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.Response
import rxhttp.wrapper.parse.Parser
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class ApiException(val code: Int, msg: String?) : RuntimeException(msg)

class BaseListBean<T> {
    var list: List<T>? = null
    var total = 0
    var pageNum = 0
    var pageSize = 0
}

/** Unwraps {"code", "msg", "data"}: code 200 gives data as T, any other code throws ApiException(code, msg). */
abstract class BaseRespParser<T> : Parser<T> {
    private val type: Type

    constructor() {
        type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    constructor(type: Type) {
        this.type = type
    }

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T {
        val body = response.body?.string() ?: throw IOException("empty body")
        val json = JsonParser.parseString(body).asJsonObject
        val code = json.get("code")?.takeIf { !it.isJsonNull }?.asInt ?: -1
        if (code != 200) throw ApiException(code, json.get("msg")?.takeIf { !it.isJsonNull }?.asString)
        val data = json.get("data")
        if (data == null || data.isJsonNull) {
            return (if (type == Any::class.java || type == Unit::class.java) Unit else null) as T
        }
        return Gson().fromJson(data, type)
    }
}

object RxSchedulers {
    @JvmStatic
    fun <T : Any> intervalClick(): ObservableTransformer<T, T> =
        ObservableTransformer { it.throttleFirst(1, TimeUnit.SECONDS) }

    /** Emits true when every permission is granted; otherwise asks for them and emits false. */
    @JvmStatic
    fun <T : Any> checkPermission(activity: FragmentActivity, permissions: Array<String>): ObservableTransformer<T, Boolean> =
        ObservableTransformer { upstream ->
            upstream.map {
                val granted = permissions.all {
                    ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
                }
                if (!granted) ActivityCompat.requestPermissions(activity, permissions, 1)
                granted
            }
        }
}
