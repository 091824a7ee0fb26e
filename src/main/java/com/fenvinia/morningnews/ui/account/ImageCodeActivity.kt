/*
 * Shows a captcha image and forwards the typed captcha to "/ui/account/sendCode", together with
 * the injected fromType and mobile and the view model's captchaUuid. fromType picks the title. The
 * image is fetched when the screen opens and again on each tap. The next button is enabled only
 * while the captcha field is non-empty.
 */
package com.fenvinia.morningnews.ui.account

import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.activity_image_code.*

@Route(path = "/ui/account/imageCode")
class ImageCodeActivity : BaseActivity<AccountViewModel>() {

    // Stays 1 when the intent carries no "fromType"; EditMobileActivity sends 3.
    @JvmField
    var fromType: Int = 1

    @JvmField
    var mobile: String? = null

    override fun setContentId(): Int {
        return R.layout.activity_image_code
    }

    override fun initViews() {
        // Only the value 1 gets the password title; every other value, such as 3, gets the
        // rebinding title.
        if (fromType == 1) {
            titleView?.setTitleWhite("修改密码")
        } else {
            titleView?.setTitleWhite("更换绑定")
        }

        // Tapping the image below repeats this fetch, so the user can get a new captcha.
        viewModel.getSmsImage()

        viewModel.smsImageLiveDate.observe(this) {
            val bytes = Base64.decode(it.base64, Base64.DEFAULT)
            //将字节数组转构造成位图

            Glide.with(this)
                .load(bytes)
                .into(iv_imageCode)

        }

        iv_imageCode.setOnClickListener {
            Tracker.onClick(it)
            viewModel.getSmsImage()
        }

        btn_next.setOnClickListener {
            Tracker.onClick(it)
            // fromType is passed on unchanged, so the next screen receives the same flow type.
            ARouter.getInstance().build("/ui/account/sendCode")
                .withInt("fromType", fromType)
                .withString("mobile", mobile)
                .withString("uuid", viewModel.captchaUuid)
                .withString("imageCode", et_imageCode.toText)
                .navigation()
        }

        et_imageCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Until the first edit the button keeps the layout's initial state; after that it
                // is enabled whenever at least one character remains.
                btn_next.isEnabled = et_imageCode.toText.isNotEmpty()
            }

        })

    }

}
