/*
 * Shows the account-cancellation screen. Its commit button opens a two-button confirmation dialog,
 * and the account is deleted only through that dialog's right button.
 */
package com.fenvinia.morningnews.ui.account

import android.widget.Button
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel
import com.fenvinia.morningnews.util.DialogHelper

class AccountDestroyActivity : BaseActivity<AccountViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_account_destroy
    }

    override fun initViews() {
        titleView?.setTitleWhite("注销协议")
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // The left-button handler is empty; only the right-button handler calls the view
            // model's accountDestroy.
            DialogHelper.getTwoButtonDialog(
                this,
                "提示", "是否注销账号？",
                {},
                rightClick = {
                    viewModel.accountDestroy()
                }
            ).show()
        }
    }

}
