/*
 * Lets the user type a new password twice and passes both entries to the view model's changePw
 * when the button is tapped. Two identical text watchers keep the button enabled only while both
 * fields hold at least six characters. The code here does not compare the two entries with each
 * other.
 */
package com.fenvinia.morningnews.ui.account

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.account.viewmodel.AccountViewModel

class ChangePWActivity : BaseActivity<AccountViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_change_p_w
    }

    override fun initViews() {
        titleView?.setTitleWhite("修改密码")

        initListener()

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            viewModel.changePw(findViewById<EditText>(R.id.et_pw).toText,findViewById<EditText>(R.id.et_pwAgain).toText)
        }


    }


    /**
     * Each field gets its own watcher, so editing either one re-checks the lengths of both.
     * afterTextChanged is the only callback with a body.
     */
    private fun initListener(){

        findViewById<EditText>(R.id.et_pw).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // "> 5" means six or more characters. With "abcdef" in both fields the button is
                // enabled, and deleting one character from either field disables it again.
                findViewById<Button>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_pw).toText.length > 5 && findViewById<EditText>(R.id.et_pwAgain).toText.length > 5
            }

        })
        findViewById<EditText>(R.id.et_pwAgain).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.btn_next).isEnabled = findViewById<EditText>(R.id.et_pw).toText.length > 5 && findViewById<EditText>(R.id.et_pwAgain).toText.length > 5
            }

        })
    }

}
