/*
 * Sends an SMS code to a mobile number and verifies it for one of three flows chosen by fromType:
 * password change, the first step of rebinding a number, or confirming the new number. initViews
 * copies uuid into the view model and issues the first send. It then wires the resend and next
 * buttons to the same fromType branches. A result on checkSmsLiveData either routes onward or, in
 * the final flow, finishes the code screens, logs out and opens login.
 */
package com.fenvinia.morningnews.ui.account

import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.AppManager
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import com.fenvinia.morningnews.util.AccountManger
import kotlinx.android.synthetic.main.activity_send_code.*
import org.greenrobot.eventbus.EventBus

class SendCodeActivity : BaseActivity<AccountViewModel>() {


    @JvmField
    var imageCode: String?=null
    @JvmField
    var mobile: String?=null
    @JvmField
    var uuid: String?=null

    /**
     * Any value other than 1 or 2 falls into the third branch everywhere fromType is checked, so 3
     * and unknown values behave alike.
     */
    @JvmField
    var fromType:Int=1  // 1  修改密码  ,2 换绑 换绑输入验证码  3   换绑成功后的第二步


    override fun initViews() {

        // uuid must be supplied; a null value throws here before anything is sent.
        viewModel.captchaUuid = uuid!!
        tv_mobile.text="已向 +86 ${mobile} 发送验证码"
        if(fromType==1){
            titleView?.setTitleWhite("修改密码")
            viewModel.sendChangePwSms(imageCode, mobile)

        }else if(fromType==2){
            titleView?.setTitleWhite("更换绑定")
            // Flow 2 and the final flow call the same request and differ only in the "1" versus
            // "0" argument.
            viewModel.sendChangeMobileSms(imageCode, mobile,"1")

        }else{
            titleView?.setTitleWhite("更换绑定")
            viewModel.sendChangeMobileSms(imageCode, mobile,"0")

        }


        // start is called each time codeLiveData emits, including for the first send issued above.
        viewModel.codeLiveData.observe(this){
            tb.start()
        }
        // A click repeats the send for the current flow, with the same imageCode and mobile as the
        // first send.
        tb.setOnClickListener {
            Tracker.onClick(it)
            if(fromType==1){
                titleView?.setTitleWhite("修改密码")
                viewModel.sendChangePwSms(imageCode, mobile)
            }else if(fromType==2){
                titleView?.setTitleWhite("更换绑定")
                viewModel.sendChangeMobileSms(imageCode, mobile,"1")
            }else{
                titleView?.setTitleWhite("更换绑定")
                viewModel.sendChangeMobileSms(imageCode, mobile,"0")
            }
        }

        btn_next.setOnClickListener {
            Tracker.onClick(it)
            // Each flow checks the code with a different view model call, but all of them report
            // back through checkSmsLiveData.
            if(fromType==1){
                viewModel.checkSmsCode(mobile,et_code.toText)
            }else if(fromType==2){
                viewModel.checkChangeMobileSmsCode(mobile,et_code.toText)
            }else{
                viewModel.changeMobile(mobile,et_code.toText)
            }
        }

        viewModel.checkSmsLiveData.observe(this){
            if(fromType==1){
                ARouter.getInstance().build("/ui/account/changePW").navigation()

            }else if(fromType==2){
                ARouter.getInstance().build("/ui/account/editMobile").navigation()

            }else{
                // Final flow: once the number has changed, the session is ended and the user is
                // sent to login.
                toastSuccess("修改成功")
                EventBus.getDefault().post(MessageEvent(103))
                AppManager.getAppManager().finishActivity(EditCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(EditCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(EditCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(EditCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(ImageCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(ImageCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(ImageCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(ImageCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(ImageCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(SendCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(SendCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(SendCodeActivity::class.java)
                AppManager.getAppManager().finishActivity(SendCodeActivity::class.java)
                // Logout runs after the screens are asked to finish and before the login route
                // opens.
                AccountManger.loginOut()
                ARouter.getInstance().build("/ui/account/login").navigation()
            }
        }


        et_code.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Enabled only from four characters on: "123" keeps the button disabled and "1234"
                // enables it; the text is not checked for digits.
                btn_next.isEnabled=s.toString().length>3
            }

        })

    }

    override fun setContentId(): Int {
        return R.layout.activity_send_code
    }
}
