/*
 * Collects a mobile number and an image code for the account given by wxOpenId and wxNickName,
 * then passes everything on to the code-entry route. The captcha image is requested at start and
 * again on every tap of the image. Each value the view model posts is decoded and shown in place
 * of the old image.
 */
package com.fenvinia.morningnews.ui.account

import android.util.Base64
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel

class BindMobileActivity : BaseActivity<AccountViewModel>() {

    override fun setContentId(): Int {
        return R.layout.activity_bind_mobile
    }

    @JvmField
    @Autowired
    var wxOpenId: String? = null

    @JvmField
    @Autowired
    var wxNickName: String? = null


    override fun initViews() {

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // The keys match those EditCodeActivity reads, where type 2 calls smsLogin with the wx
            // fields. The typed image code travels under "captchaUuid", while the view model's
            // captchaUuid travels under "uuid".
            ARouter.getInstance().build("/ui/account/codeEdit")
                .withInt("type", 2)
                .withString("mobile", findViewById<EditText>(R.id.et_account).toText)
                .withString("uuid", viewModel.captchaUuid)
                .withString("captchaUuid", findViewById<EditText>(R.id.et_imageCode).toText)
                .withString("wxNickName", wxNickName)
                .withString("wxOpenId", wxOpenId)
                .navigation()
        }

        viewModel.getSmsImage()
        viewModel.smsImageLiveDate.observe(this) {
            // The payload is Base64 text; decoding it gives raw image bytes, which Glide loads
            // directly.
            var bytes = Base64.decode(it.base64, Base64.DEFAULT)
            Glide.with(this).load(bytes).into(findViewById<ImageView>(R.id.iv_imageCode))
        }


        findViewById<ImageView>(R.id.iv_imageCode).setOnClickListener {
            viewModel.getSmsImage()
        }

    }
}
