/*
 * Lets the user type a new mobile number and forwards it to the image-code screen. A text watcher
 * keeps the next button enabled only while the field holds exactly 11 characters. The click
 * handler routes to "/ui/account/imageCode" with fromType 3 and the typed number as "mobile".
 */
package com.fenvinia.morningnews.ui.account

import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.activity_edit_mobile.*

@Route(path = "/ui/account/editMobile")
class EditMobileActivity : BaseActivity<AccountViewModel>() {

    override fun setContentId(): Int {
        return R.layout.activity_edit_mobile
    }

    override fun initViews() {
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including paste and delete, so the length is checked
                // again each time: 10 characters disable the button and 11 enable it.
                btn_next.isEnabled = et_mobile.toText.length == 11
            }

        })


        btn_next.setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/account/imageCode")
                .withInt("fromType", 3)
                .withString("mobile", et_mobile.toText)
                .navigation()

        }
    }

}
