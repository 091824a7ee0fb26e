/*
 * Wraps the user-side endpoints as suspend calls. Each builds a request with getRequest, parses
 * the response through BaseRespParser and awaits the result. upload reads a whole local file,
 * sends it Base64-encoded and returns the address the server gives back. The profile and feedback
 * calls take such addresses, not local paths.
 */
package com.fenvinia.morningnews.ui.mine.repository

import android.util.Base64
import com.bs.base.http.BaseListBean
import com.bs.base.http.BaseRespParser
import com.fenvinia.morningnews.config.getRequest
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.mine.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toParser
import java.io.File

/**
 * 用户信息、上传、阅读历史、消息、反馈接口
 */
object MineRepository {

    suspend fun getUserInfo(): UserInfo =
        getRequest("anjapp/user/info", false)
            .toParser(object : BaseRespParser<UserInfo>() {}).await()

    suspend fun changeInfo(nickName: String?, headImg: String?, appDescription: String?): Any =
        getRequest("anjapp/user/changeInfo", false).add("nickName", nickName).add("headImg", headImg)
            .add("appDescription", appDescription)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //上传本地文件，返回地址
    suspend fun upload(path: String): String {
        // The file is read and encoded on the IO dispatcher, and NO_WRAP keeps the Base64 text
        // free of line breaks. A missing or unreadable file throws here, which fails the caller's
        // launch before any request is sent.
        val base64 = withContext(Dispatchers.IO) { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
        return getRequest("anjapp/upload", false).add("file", base64)
            .toParser(object : BaseRespParser<String>() {}).await()
    }

    suspend fun getReadHistory(page: Int): BaseListBean<ArticleInfo> =
        getRequest("anjapp/history/list", false).add("pageNum", page).add("pageSize", 10)
            .toParser(object : BaseRespParser<BaseListBean<ArticleInfo>>() {}).await()

    suspend fun getMessageList(page: Int): BaseListBean<ArticleInfo> =
        getRequest("anjapp/message/list", false).add("pageNum", page).add("pageSize", 10)
            .toParser(object : BaseRespParser<BaseListBean<ArticleInfo>>() {}).await()

    /**
     * pictures is a single string of addresses joined by commas, as FeedbackViewModel builds it.
     */
    suspend fun addFeedback(pictures: String, content: String, mobile: String): Any =
        getRequest("anjapp/feedback/add", false).add("pictures", pictures).add("content", content)
            .add("mobile", mobile)
            .toParser(object : BaseRespParser<Any>() {}).await()
}
