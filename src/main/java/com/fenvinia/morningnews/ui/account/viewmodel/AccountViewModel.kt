/*
 * Runs the account flows for the login, captcha, password, mobile and account-removal screens. It
 * reports back through LiveData or by closing screens. The captcha step comes first: getSmsImage
 * stores the captcha uuid that each later SMS send includes. Every login path ends in
 * loginSuccess, which saves the token and user profile, posts a MessageEvent and finishes the
 * login-related activities. The other flows close their own activity chains through AppManager
 * once the request succeeds.
 */
package com.fenvinia.morningnews.ui.account.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bs.base.http.ApiException
import com.bs.base.utils.AppManager
import com.bs.base.utils.SPUtil
import com.bs.base.utils.ToastUtil
import com.bytedance.applog.AppLog
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.account.AccountDestroyActivity
import com.fenvinia.morningnews.ui.account.BindMobileActivity
import com.fenvinia.morningnews.ui.account.ChangePWActivity
import com.fenvinia.morningnews.ui.account.EditCodeActivity
import com.fenvinia.morningnews.ui.account.FindPW2Activity
import com.fenvinia.morningnews.ui.account.FindPWActivity
import com.fenvinia.morningnews.ui.account.ImageCodeActivity
import com.fenvinia.morningnews.ui.account.LoginActivity
import com.fenvinia.morningnews.ui.account.SendCodeActivity
import com.fenvinia.morningnews.ui.account.model.CaptchaInfo
import com.fenvinia.morningnews.ui.account.model.TokenInfo
import com.fenvinia.morningnews.ui.account.repository.AccountRepository
import com.fenvinia.morningnews.ui.mine.SettingActivity
import com.fenvinia.morningnews.ui.mine.repository.MineRepository
import com.fenvinia.morningnews.util.AccountManger
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus

/**
 * 账号ViewModel：登录、验证码、找回/修改密码、换绑手机、注销
 */
class AccountViewModel : BaseViewModel() {

    /** 图形验证码 */
    val smsImageLiveDate = MutableLiveData<CaptchaInfo>()

    /** 短信已发送 */
    val codeLiveData = MutableLiveData<Boolean>()

    /** 短信校验通过 */
    val checkSmsLiveData = MutableLiveData<Boolean>()

    /** 图形验证码的uuid */
    var captchaUuid: String = ""

    /**
     * This must finish before any sendSms call. Otherwise the SMS request carries the uuid from
     * the previous captcha, or an empty one on first use.
     */
    fun getSmsImage() {
        launchNoLoadToast({
            val info = AccountRepository.getCaptcha()
            captchaUuid = info.uuid ?: ""
            smsImageLiveDate.postValue(info)
        })
    }

    /**
     * The senders differ only in endpoint path. The image code the user typed goes out as
     * verifyCode together with captchaUuid.
     */
    fun sendLoginSms(verifyCode: String?, mobile: String?) = sendSms("anjapp/white/sms/login", verifyCode, mobile)

    fun sendChangePwSms(imageCode: String?, mobile: String?) = sendSms("anjapp/sms/changePw", imageCode, mobile)

    //flag 1 原手机号 0 新手机号
    fun sendChangeMobileSms(imageCode: String?, mobile: String?, flag: String) =
        sendSms("anjapp/sms/changeMobile", imageCode, mobile, flag)

    /**
     * Only a successful send sets codeLiveData to true. A failure is toasted by launchLoad and
     * nothing is posted, so observers never see false.
     */
    private fun sendSms(path: String, verifyCode: String?, mobile: String?, flag: String? = null) {
        launchLoad("正在发送", {
            AccountRepository.sendSms(path, mobile, captchaUuid, verifyCode, flag)
            codeLiveData.postValue(true)
        })
    }

    fun checkSmsCode(mobile: String?, code: String) = checkSms("anjapp/sms/checkChangePw", mobile, code)

    fun checkChangeMobileSmsCode(mobile: String?, code: String) = checkSms("anjapp/sms/checkChangeMobile", mobile, code)

    /**
     * checkSmsLiveData is shared with changeMobile. A screen that triggers both cannot tell a
     * passed check from a completed change.
     */
    private fun checkSms(path: String, mobile: String?, code: String) {
        launchLoad("正在校验", {
            AccountRepository.checkSms(path, mobile, code)
            checkSmsLiveData.postValue(true)
        })
    }

    fun changeMobile(mobile: String?, code: String) {
        launchLoad("正在提交", {
            AccountRepository.changeMobile(mobile, code)
            checkSmsLiveData.postValue(true)
        })
    }

    fun pwLogin(account: String, pw: String) {
        launchLoad("正在登录", { loginSuccess(AccountRepository.pwLogin(account, pw)) })
    }

    fun smsLogin(mobile: String?, code: String, wxNickName: String? = null, wxOpenId: String? = null) {
        launchLoad("正在登录", { loginSuccess(AccountRepository.smsLogin(mobile, code, wxNickName, wxOpenId)) })
    }

    //第三方登录，openid 未绑定时去绑定手机号
    fun threeLogin(media: SHARE_MEDIA, map: MutableMap<String, String>) {
        // No automatic toast here: the error callback chooses between the bind-mobile redirect and
        // a toast.
        launchNoLoadNoToast({
            loginSuccess(AccountRepository.openidLogin(map["openid"], map["name"]))
        }, {
            // Example: an ApiException with code 1001 opens /ui/account/bindMobile carrying the
            // openid and name. Any other error, including non-API failures, is toasted.
            if ((it as? ApiException)?.code == 1001) {
                ARouter.getInstance().build("/ui/account/bindMobile")
                    .withString("wxOpenId", map["openid"])
                    .withString("wxNickName", map["name"])
                    .navigation()
            } else {
                ToastUtil.showError(it.message ?: "登录失败")
            }
        })
    }

    //保存登录信息并关闭登录相关页面
    private suspend fun loginSuccess(token: TokenInfo) {
        // Stored first, because getRequest reads sp_token for each request it builds; from here
        // on, requests carry the new token.
        SPUtil.putString("sp_token", token.access_token)
        // If this throws, the token stays saved, but the user fields, the event and the screen
        // closing below are skipped. The launch wrapper's error handling then runs.
        val user = MineRepository.getUserInfo()
        SPUtil.putString("sp_userID", user.id)
        SPUtil.putString("sp_userMobile", user.mobile)
        SPUtil.putBean("sp_userInfo", user)
        AppLog.setUserUniqueID(user.id)
        // Delivered on the main thread to each registered BaseActivity and BaseFragment through
        // onEventMainThread. How they respond depends on their overrides.
        EventBus.getDefault().post(MessageEvent(100))
        AppManager.getAppManager().finishActivity(EditCodeActivity::class.java)
        AppManager.getAppManager().finishActivity(BindMobileActivity::class.java)
        AppManager.getAppManager().finishActivity(LoginActivity::class.java)
    }

    fun findPwd(mobile: String?, pw: String, pwAgain: String, smsCode: String?) {
        launchLoad("正在提交", {
            AccountRepository.findPwd(mobile, pw, pwAgain, smsCode)
            // The block runs on the main dispatcher, so the toast and the finishing calls happen
            // on the UI thread right after the request succeeds.
            ToastUtil.showSuccess("修改成功")
            AppManager.getAppManager().finishActivity(FindPW2Activity::class.java)
            AppManager.getAppManager().finishActivity(EditCodeActivity::class.java)
            AppManager.getAppManager().finishActivity(FindPWActivity::class.java)
        })
    }

    fun changePw(pw: String, pwAgain: String) {
        launchLoad("正在提交", {
            AccountRepository.changePw(pw, pwAgain)
            ToastUtil.showSuccess("修改成功")
            // Closes the change-password chain. No logout happens here, unlike in accountDestroy.
            AppManager.getAppManager().finishActivity(ChangePWActivity::class.java)
            AppManager.getAppManager().finishActivity(SendCodeActivity::class.java)
            AppManager.getAppManager().finishActivity(ImageCodeActivity::class.java)
        })
    }

    fun accountDestroy() {
        launchLoad("正在注销", {
            AccountRepository.accountDestroy()
            ToastUtil.showSuccess("注销成功")
            AccountManger.loginOut()
            AppManager.getAppManager().finishActivity(AccountDestroyActivity::class.java)
            AppManager.getAppManager().finishActivity(SettingActivity::class.java)
        })
    }
}
