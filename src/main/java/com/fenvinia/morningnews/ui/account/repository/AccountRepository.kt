/*
 * Each function is a suspend call that builds a POST form request with getRequest (base URL plus
 * path, with the token header), adds its fields and awaits the body parsed by BaseRespParser.
 * Failures surface as exceptions from await, which the BaseViewModel launch wrappers catch.
 * sendSms and checkSms take the endpoint path from the caller, so one implementation serves the
 * login, password and mobile flows.
 */
package com.fenvinia.morningnews.ui.account.repository

import com.bs.base.http.BaseRespParser
import com.fenvinia.morningnews.config.getRequest
import com.fenvinia.morningnews.ui.account.model.CaptchaInfo
import com.fenvinia.morningnews.ui.account.model.TokenInfo
import rxhttp.toParser

/**
 * 登录、验证码、密码、手机号、注销接口
 */
object AccountRepository {

    //图形验证码
    suspend fun getCaptcha(): CaptchaInfo =
        getRequest("anjapp/white/captcha", false)
            .toParser(object : BaseRespParser<CaptchaInfo>() {}).await()

    //短信验证码：anjapp/white/sms/login、anjapp/sms/changePw、anjapp/sms/changeMobile
    suspend fun sendSms(path: String, mobile: String?, uuid: String, verifyCode: String?, flag: String? = null): Any =
        getRequest(path, false).add("mobile", mobile).add("uuid", uuid).add("verifyCode", verifyCode).add("flag", flag)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //校验短信验证码：anjapp/sms/checkChangePw、anjapp/sms/checkChangeMobile
    suspend fun checkSms(path: String, mobile: String?, code: String): Any =
        getRequest(path, false).add("mobile", mobile).add("code", code)
            .toParser(object : BaseRespParser<Any>() {}).await()

    /**
     * The anonymous BaseRespParser subclass keeps the reply type, TokenInfo here, in its generic
     * superclass, where it is readable at runtime. Every call in this object uses the same
     * pattern.
     */
    suspend fun pwLogin(account: String, pw: String): TokenInfo =
        getRequest("anjapp/white/login/password", false).add("account", account).add("password", pw)
            .toParser(object : BaseRespParser<TokenInfo>() {}).await()

    /**
     * AccountViewModel.smsLogin defaults wxNickName and wxOpenId to null. threeLogin hands the
     * same openid and name to the bind-mobile route.
     */
    suspend fun smsLogin(mobile: String?, code: String, wxNickName: String?, wxOpenId: String?): TokenInfo =
        getRequest("anjapp/white/login/sms", false).add("mobile", mobile).add("code", code)
            .add("wxNickName", wxNickName).add("wxOpenId", wxOpenId)
            .toParser(object : BaseRespParser<TokenInfo>() {}).await()

    /**
     * AccountViewModel.threeLogin responds to an ApiException with code 1001 from this call by
     * routing to the bind-mobile page.
     */
    suspend fun openidLogin(openid: String?, nickName: String?): TokenInfo =
        getRequest("anjapp/white/login/openid", false).add("openid", openid).add("nickName", nickName)
            .toParser(object : BaseRespParser<TokenInfo>() {}).await()

    suspend fun findPwd(mobile: String?, pw: String, pwAgain: String, smsCode: String?): Any =
        getRequest("anjapp/white/findPwd", false).add("mobile", mobile).add("password", pw)
            .add("passwordAgain", pwAgain).add("smsCode", smsCode)
            .toParser(object : BaseRespParser<Any>() {}).await()

    suspend fun changePw(pw: String, pwAgain: String): Any =
        getRequest("anjapp/user/changePwd", false).add("password", pw).add("passwordAgain", pwAgain)
            .toParser(object : BaseRespParser<Any>() {}).await()

    suspend fun changeMobile(mobile: String?, code: String): Any =
        getRequest("anjapp/user/changeMobile", false).add("mobile", mobile).add("code", code)
            .toParser(object : BaseRespParser<Any>() {}).await()

    suspend fun accountDestroy(): Any =
        getRequest("anjapp/user/destroy", false)
            .toParser(object : BaseRespParser<Any>() {}).await()
}
