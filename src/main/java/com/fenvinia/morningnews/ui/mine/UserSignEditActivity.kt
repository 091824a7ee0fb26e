/*
 * Edits the user's signature with a live character counter. The title's right text becomes a "完成"
 * button that posts the entered text as a 105 MessageEvent and closes the screen. UserInfoActivity
 * handles that event by showing the text and calling changeInfo.
 */
package com.fenvinia.morningnews.ui.mine

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.bs.base.bean.MessageEvent
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel

import org.greenrobot.eventbus.EventBus

class UserSignEditActivity : BaseActivity<MineViewModel>() {

    override fun setContentId(): Int = R.layout.activity_user_sign_edit

    override fun initViews() {
        titleView?.setTitleWhite("编辑签名")
        // right_txt is styled here as a visible button.
        titleView?.right_txt?.visibility = View.VISIBLE
        titleView?.right_txt?.setBackgroundResource(R.drawable.round_2197f1_5dp_1234)
        titleView?.right_txt?.text = "完成"
        titleView?.right_txt?.setTextColor(resources.getColor(R.color.white))
        titleView?.right_txt?.setOnClickListener {
            Tracker.onClick(it)
            // 105: 签名修改
            EventBus.getDefault().post(MessageEvent(105, findViewById<EditText>(R.id.et_sign).toText))
            // The screen closes right after posting, so the listener never sees the outcome of the
            // change.
            finish()
        }
        findViewById<EditText>(R.id.et_sign).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 20. For example, typing "hello" shows "5/20".
                findViewById<TextView>(R.id.tv_count).text = "${s.toString().length}/20"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

}
