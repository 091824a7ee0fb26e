/*
 * Lets the user type a new nickname and passes it on through EventBus instead of saving it here.
 * The title bar's right text is styled as a finish button. Its click checks the length and, when
 * valid, posts a MessageEvent of type 104 carrying the text and closes the screen.
 */
package com.fenvinia.morningnews.ui.mine

import android.view.View
import com.bs.base.bean.MessageEvent
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.activity_nickname_edit.*
import org.greenrobot.eventbus.EventBus

class NicknameEditActivity : BaseActivity<MineViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_nickname_edit
    }

    override fun initViews() {
        titleView?.setTitleWhite("设置昵称")
        titleView?.right_txt?.visibility = View.VISIBLE
        titleView?.right_txt?.setBackgroundResource(R.drawable.round_2197f1_5dp_1234)
        titleView?.right_txt?.text = "完成"
        titleView?.right_txt?.setTextColor(resources.getColor(R.color.white))
        titleView?.right_txt?.setOnClickListener { v: View ->
            Tracker.onClick(v)
            // Only a minimum of 2 characters is checked here. For example, "a" shows the error
            // toast and keeps the screen open.
            if (et_nickname.toText.length < 2) toastError("请输入2-16个字符，支持中英文、数字") else {
                EventBus.getDefault().post(MessageEvent(104, et_nickname.toText))
                finish()
            }
        }
    }
}
