/*
 * Handles entry of an SMS code for a number passed in through route extras. At start it copies
 * uuid into the view model and requests an SMS, and each codeLiveData post starts a 60-second
 * resend countdown. When the code view reports input, type picks the action: 0 logs in by SMS, 1
 * routes to the second find-password screen with the code, and 2 logs in together with the wx
 * fields.
 */
package com.fenvinia.morningnews.ui.account

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.orhanobut.logger.Logger
import com.rxjava.rxlife.RxLife
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import com.fenvinia.morningnews.weight.CodeEditView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class EditCodeActivity : BaseActivity<AccountViewModel>() {

    override fun setContentId(): Int {
        return R.layout.activity_edit_code
    }

    /**
     * Defaults to 0, the plain SMS login. Any value other than 0, 1 or 2 makes the code listener
     * do nothing.
     */
    @JvmField
    @Autowired
    var type = 0

    @JvmField
    @Autowired
    var mobile: String? = null

    @JvmField
    @Autowired
    var captchaUuid: String? = null

    @JvmField
    @Autowired
    var uuid: String? = null

    @JvmField
    @Autowired
    var wxOpenId: String? = null

    @JvmField
    @Autowired
    var wxNickName: String? = null


    override fun initViews() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Masking applies only at exactly 11 characters, so "12345678901" becomes "123****8901".
        // Any other length leaves the hint as the layout sets it.
        if (!mobile.isNullOrEmpty() && mobile!!.length == 11) {
            findViewById<TextView>(R.id.tv_hint).text =
                "已将验证码发送至" + mobile!!.substring(0, 3) + "****" + mobile!!.substring(7, 11)
        }

        // The listener reads the code from the et_code field inside the code view, not from an
        // argument.
        findViewById<CodeEditView>(R.id.code_view).setListener {
            if (type == 0) {
                viewModel.smsLogin(
                    mobile,
                    findViewById<CodeEditView>(R.id.code_view).findViewById<EditText>(R.id.et_code)
                        .toText
                )
            } else if (type == 1) {
                ARouter.getInstance().build("/ui/account/findPassWord2")
                    .withString("mobile", mobile)
                    .withString(
                        "smsCode",
                        findViewById<CodeEditView>(R.id.code_view).findViewById<EditText>(R.id.et_code)
                            .toText
                    ).navigation()
            } else if (type == 2) {
                viewModel.smsLogin(
                    mobile,
                    findViewById<CodeEditView>(R.id.code_view).findViewById<EditText>(R.id.et_code)
                        .toText,
                    wxNickName = wxNickName,
                    wxOpenId = wxOpenId
                )
            }
        }

        // Deleting a digit disables btn_next, the same button used for resending.
        findViewById<CodeEditView>(R.id.code_view).setDelListener {
            findViewById<Button>(R.id.btn_next).isEnabled = false
        }


        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Resending uses the image code typed on the previous screen, as the first send does.
            viewModel.sendLoginSms(captchaUuid, mobile)
        }

        viewModel.codeLiveData.observe(this) {
            startCountDown()
        }
        // The "!!" throws if the "uuid" extra was absent, so callers must supply it. It is set
        // before the first sendLoginSms call.
        viewModel.captchaUuid = uuid!!
        viewModel.sendLoginSms(captchaUuid, mobile)

        viewModel.checkSmsLiveData.observe(this) {
        }
    }

    // Disables the resend button and counts down from 60 seconds before enabling it again
    private fun startCountDown() {
        findViewById<Button>(R.id.btn_next).isEnabled = false
        var time : Long = 60
        // interval emits 0, 1, 2, … one second apart, starting at once. take(61) keeps 0 through
        // 60, and map turns them into 60 down to 0. The completion handler then re-enables the
        // button, and RxLife ends the subscription with the activity.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(time + 1)
            .map { elapsed -> time - elapsed }
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(this))
            .subscribe(
                { secondsLeft ->
                    findViewById<Button>(R.id.btn_next).text = "重新获取($secondsLeft)"
                },
                { e -> e.message?.let { Logger.e(it) } },
                {
                    findViewById<Button>(R.id.btn_next).isEnabled = true
                    findViewById<Button>(R.id.btn_next).text = "重新获取"
                })

    }

}
