/*
 * Shared helpers: trimmed EditText text, error logging, the POST form request builder used by the
 * repositories, and the logged-in user data read from SP. userInfo and userMobile return null when
 * nothing is stored.
 */
package com.fenvinia.morningnews.config

import android.util.Log
import android.widget.EditText
import com.bs.base.utils.SPUtil
import com.fenvinia.morningnews.ui.mine.model.UserInfo
import com.google.gson.Gson
import rxhttp.RxHttp

val EditText.toText: String get() = text.toString().trim()

fun logE(msg: String?) {
    Log.e("morningNews", msg ?: "null")
}

/** POST 表单请求，带登录 token */
fun getRequest(url: String, showLoading: Boolean): RxHttp =
    RxHttp.postForm(Constant.baseUrl + url).addHeader("token", SPUtil.getString("sp_token", ""))

/** 登录用户信息（SP sp_userInfo 的 JSON） */
val userInfo: UserInfo?
    get() = SPUtil.getString("sp_userInfo", "").let { if (it.isEmpty()) null else Gson().fromJson(it, UserInfo::class.java) }

val userMobile: String? get() = SPUtil.getString("sp_userMobile", "").ifEmpty { null }
