/*
 * Shows a captcha image, checks the typed phone number and captcha, then routes to
 * "/ui/account/codeEdit". The view model fetches the image when the screen opens and again on each
 * tap of the image, and publishes it through smsImageLiveDate. On navigation its captchaUuid is
 * forwarded together with the typed values.
 */
package com.fenvinia.morningnews.ui.account

import android.util.Base64
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.activity_find_pw_activity.*

@Route(path = "/ui/account/findPW")
class FindPWActivity : BaseActivity<AccountViewModel>() {

    override fun setContentId(): Int {
        return R.layout.activity_find_pw_activity
    }

    override fun initViews() {

        iv_back.setOnClickListener {
            Tracker.onClick(it)
            finish()
        }


        // Requests the first captcha as the views are set up; the observer below renders whichever
        // response arrives.
        viewModel.getSmsImage()

        viewModel.smsImageLiveDate.observe(this) {
            // The image arrives as Base64 text, and decoding it to raw bytes lets Glide load it
            // directly.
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

        tv_next.setOnClickListener {
            Tracker.onClick(it)
            // Only the length is checked, so any 11 characters pass; other lengths show an error
            // toast and stop the click.
            if (et_account.toText.length != 11) {
                toastError("请输入正确手机号")
                return@setOnClickListener
            }

            if (et_imageCode.toText.isEmpty()) {
                toastError("请输入正确图形码")
                return@setOnClickListener
            }

            ARouter.getInstance().build("/ui/account/codeEdit")
                .withInt("type", 1)
                .withString("mobile", et_account.toText)
                .withString("uuid", viewModel.captchaUuid)
                .withString("captchaUuid", et_imageCode.toText)
                .navigation()
        }

    }
}
