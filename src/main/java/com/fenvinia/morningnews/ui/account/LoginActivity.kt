/*
 * Drives a login screen with two modes, account-and-password or mobile-plus-image-code, held in
 * loginType and rendered by initLoginType. The login button sends mode 0 straight to the view
 * model's pwLogin. In mode 1 it validates the number and image code, then opens the code-entry
 * route. The image code arrives from the view model's smsImageLiveDate as Base64 and is fetched
 * again when tapped. WeChat sign-in runs through the Umeng auth API and forwards the returned
 * profile map to threeLogin. Both login paths are gated on the agreement view being selected.
 */
package com.fenvinia.morningnews.ui.account

import android.app.Activity
import android.util.Base64
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.utils.ToastUtil
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import com.fenvinia.morningnews.util.BUtil
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<AccountViewModel>() {
    // Read by initLoginType and the login click handler; any value other than 0 is treated as
    // mobile mode.
    var loginType: Int = 0  //0 输入账号   1 输入手机号

    override fun initViews() {
        titleView?.right_txt?.visibility =View.GONE
        titleView?.right_txt?.text="注册"
        titleView?.right_txt?.setOnClickListener {
            Tracker.onClick(it)
        }

        // Applies the starting mode before any toggle, so the title, hints and visible fields
        // match loginType 0 from the first frame.
        initLoginType()
        // Each click flips between 0 and 1 and re-renders; the typed account text is kept across
        // the switch.
        tv_loginType.setOnClickListener {
            Tracker.onClick(it)
            if (loginType == 0) {
                loginType = 1
            } else {
                loginType = 0
            }
            initLoginType()
        }
        BUtil.initAgree(tv_agree)
        tv_login.setOnClickListener {
            Tracker.onClick(it)
            // The agreement view's selected state is the consent flag; nothing below runs until it
            // is set.
            if (!tv_agree.isSelected) {
                toastError("请先同意服务协议")
                return@setOnClickListener
            }
            if (loginType == 0) {
                viewModel.pwLogin(et_account.toText, et_pw.toText)
            } else {
                // Only the length is checked, so any 11 characters pass, while 10 or 12 are
                // rejected.
                if (et_account.toText.length != 11) {
                    toastError("请输入正确手机号")
                    return@setOnClickListener
                }
                if (et_imageCode.toText.isEmpty()) {
                    toastError("请输入正确图形码")
                    return@setOnClickListener
                }
                // The view model's captchaUuid travels under "uuid" and the typed image code under
                // "captchaUuid"; type is passed as the int 0.
                ARouter.getInstance().build("/ui/account/codeEdit")
                    .withInt("type",0)
                    .withString("mobile", et_account.toText)
                    .withString("uuid", viewModel.captchaUuid)
                    .withString("captchaUuid", et_imageCode.toText)
                    .navigation()
            }
        }

        // The fetch is issued before observing; LiveData still hands its latest value to an
        // observer once it becomes active.
        viewModel.getSmsImage()
        viewModel.smsImageLiveDate.observe(this){
            // The payload is Base64 text; the decoded bytes go to Glide directly, so no file or
            // URL is involved.
            val bs= Base64.decode(it.base64,Base64.DEFAULT)
            Glide.with(this).load(bs).into(iv_imageCode)
        }
        // Tapping the image requests a new one, and the observer above replaces the picture when
        // it arrives.
        iv_imageCode.setOnClickListener {
            Tracker.onClick(it)
            viewModel.getSmsImage()
        }


        tv_findPW.setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/account/findPassWord").navigation()

        }


        iv_wxLogin.setOnClickListener{
            Tracker.onClick(it)
            if (!tv_agree.isSelected) {
                toastError("请先同意协议")
                return@setOnClickListener
            }
            bindToUM(this,SHARE_MEDIA.WEIXIN)
        }
    }

    override fun setContentId(): Int {
        return R.layout.activity_login
    }

    private fun initLoginType(){
        if (loginType==0){
            tv_title.text="账号登录"
            tv_hint.text="通过账号密码登录"
            et_account.hint="请输入账号"
            et_pw.visibility=View.VISIBLE
            rl_code.visibility=View.GONE
            tv_findPW.visibility=View.VISIBLE
            tv_loginType.text="手机验证码登录"
        }else{
            tv_title.text="手机号登录"
            tv_hint.text="通过短信验证码登录"
            et_account.hint="+86  请输入手机号"
            et_pw.visibility=View.GONE
            rl_code.visibility=View.VISIBLE
            tv_findPW.visibility=View.GONE
            tv_loginType.text = "账号登录"
        }
    }

    // Shows an error toast at once when the platform app is not installed; otherwise
    // getPlatformInfo runs the auth flow, and only onComplete reaches the view model.
    private fun bindToUM(context: Activity, type: SHARE_MEDIA) {
        val umShareAPI = UMShareAPI.get(context)
        if (umShareAPI.isInstall(context, type)) {
            umShareAPI.getPlatformInfo(context, type, object : UMAuthListener {
                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                    ToastUtil.showError("授权取消")
                }

                override fun onStart(share_media: SHARE_MEDIA) {
                }

                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: MutableMap<String, String>
                ) {
                    // The platform type and the raw key-value map from the platform are passed on
                    // together.
                    viewModel.threeLogin(share_media, map)
                }

                override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                    ToastUtil.showError("授权错误")
                }

            })
        }else{
            ToastUtil.showError("授权错误")
        }
    }
}
