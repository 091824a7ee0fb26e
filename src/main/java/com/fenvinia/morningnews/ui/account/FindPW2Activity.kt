/*
 * Collects the new password twice and submits it through the view model's findPwd. The mobile and
 * smsCode sent with it come from the route extras, which are injected into the two public fields.
 */
package com.fenvinia.morningnews.ui.account

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import kotlinx.android.synthetic.main.activity_find_pw2.*

@Route(path = "/ui/account/findPW2")
class FindPW2Activity : BaseActivity<AccountViewModel>() {


    @JvmField
    var mobile: String? = null

    @JvmField
    var smsCode: String? = null

    override fun setContentId(): Int {
        return R.layout.activity_find_pw2
    }

    override fun initViews() {
        tv_next.setOnClickListener {
            Tracker.onClick(it)

            // Both entries go to findPwd exactly as typed, with no local comparison. mobile and
            // smsCode may still be null if the route carried neither.
            viewModel.findPwd(mobile, et_pw.toText, et_pwAgain.toText, smsCode)

        }
    }

}
