/*
 * Draws the user's profile header in a pull-to-refresh layout and sends taps on each menu row to
 * its screen. MineViewModel.getUserInfo is called on refresh, at start when logged in, and on some
 * bus events. Its userInfoLiveData and throwableEvent then stop the spinner and redraw the header.
 * A msgType 101 event clears the header, and that is the event SettingActivity posts on logout.
 */
package com.fenvinia.morningnews.ui.mine

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseFragment
import com.fenvinia.morningnews.config.userInfo
import com.fenvinia.morningnews.ui.mine.model.UserInfo
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel
import com.fenvinia.morningnews.util.BDEventUtil
import com.fenvinia.morningnews.util.GlideHelper
import kotlinx.android.synthetic.main.fragment_mine.*
import org.json.JSONObject

class MineFragment : BaseFragment<MineViewModel>() {
    override fun setContentId(): Int {
        return R.layout.fragment_mine
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // Pulling to refresh only re-requests the profile, and the observers below stop the
        // spinner when an answer or an error arrives.
        srl_mine.setOnRefreshListener { viewModel.getUserInfo() }
        viewModel.userInfoLiveData.observe(this
        ) { userInfo -> srl_mine.isRefreshing = false
            initUserView(userInfo)
        }
        // A failed request stops the spinner and falls back to the logged-out header, even if a
        // cached profile was drawn before.
        viewModel.throwableEvent.observe(this
        ) { throwable -> srl_mine.isRefreshing = false
            initUserView(null)
        }
        initClick()
        // The server is asked only when checkLogin(false) passes. The cached userInfo is
        // drawn right away either way, and the observer replaces it when the response arrives.
        if (checkLogin(false)) {
            viewModel.getUserInfo()
        }
        initUserView(userInfo)
    }

    private fun initClick() {
        // Each row below follows one pattern: it records the click with Tracker, navigates through
        // ARouter only when checkLogin(true) passes, and then logs a click_me_detail event whose
        // title names the row. The event is logged whether or not the login check passed.
        rl_setting.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/setting").navigation()
            val jsonObject = JSONObject()
            jsonObject.put("title", "账号设置")
            BDEventUtil.appEvent("click_me_detail", jsonObject)
        }

        // The header opens the same route as rl_mine but logs no click_me_detail event.
        ll_userInfo.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/userInfo").navigation()
        }

        rl_mine.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/userInfo").navigation()
            val jsonObject = JSONObject()
            jsonObject.put("title", "我的信息")
            BDEventUtil.appEvent("click_me_detail", jsonObject)
        }

        rl_colllection.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/collection").navigation()
            val jsonObject = JSONObject()
            jsonObject.put("title", "我的收藏")
            BDEventUtil.appEvent("click_me_detail", jsonObject)
        }

        rl_history.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/readHistory").navigation()
            val jsonObject = JSONObject()
            jsonObject.put("title", "浏览历史")
            BDEventUtil.appEvent("click_me_detail", jsonObject)
        }

        rl_message.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/messageCenter").navigation()
            val jsonObject = JSONObject()
            jsonObject.put("title", "消息中心")
            BDEventUtil.appEvent("click_me_detail", jsonObject)
        }

        rl_feedback.setOnClickListener {
            Tracker.onClick(it)
            if (checkLogin(true)) ARouter.getInstance().build("/ui/mine/feedback").navigation()
            val jsonObject = JSONObject()
            jsonObject.put("title", "问题反馈")
            BDEventUtil.appEvent("click_me_detail", jsonObject)
        }
    }

    private fun initUserView(userInfo: UserInfo?) {
        // A null profile draws the logged-out state, with the login prompt as the name and the
        // default avatar.
        if (userInfo == null) {
            tv_name.text = "立即登录"
            iv_header.setImageResource(R.drawable.ic_mine_header_def)
            return
        }
        tv_name.text = userInfo.nickName
        GlideHelper.loadImage(requireContext(), iv_header, userInfo.headImg, R.drawable.ic_mine_header_def)
    }

    /**
     * super runs first so the base fragment's own event handling is kept.
     */
    override fun onEventMainThread(message: MessageEvent) {
        super.onEventMainThread(message)
        // Types 100 and 103 request a fresh profile. Type 101, which SettingActivity.loginOut
        // posts after clearing the stored login, resets the header.
        if (message.msgType == 100 || message.msgType == 103) viewModel.getUserInfo()
        if (message.msgType == 101) initUserView(null)
    }
}
