/*
 * Builds the settings screen: text size, agreement pages, cache clearing, version check, account
 * deletion and logout. Most rows record the click and route through ARouter. Logout clears the
 * stored login keys, posts MessageEvent(101) so listeners such as MineFragment reset, and then
 * opens the login screen.
 */
package com.fenvinia.morningnews.ui.mine

import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.SPUtil
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.ui.article.weight.TextSizeDialog
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel
import com.fenvinia.morningnews.util.DialogHelper
import com.fenvinia.morningnews.util.GlideCacheUtil
import com.fenvinia.morningnews.util.VersionUpgradeUtil
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity<MineViewModel>() {
    /**
     * The dialog is created on the first tap and reused, so later taps show the same instance.
     */
    var textSizeDialog: TextSizeDialog? = null
    override fun setContentId(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {
        titleView?.setTitleWhite("设置")

        rl_textSize.setOnClickListener {
            Tracker.onClick(it)
            if(textSizeDialog == null)  textSizeDialog = TextSizeDialog(this)
            textSizeDialog?.show()
        }
        rl_service.setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/common/web").withString("url", "http://cdn.publisher.example/apk/serviceAgreement.html?n=1").navigation()
        }
        rl_agree.setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/common/web").withString("url", "http://cdn.publisher.example/apk/privacyAgreement.html").navigation()
        }
        tv_logout.setOnClickListener {
            Tracker.onClick(it)
            // The first button's action is empty, so only the second button logs out.
            DialogHelper.getTwoButtonDialog(this, "提示", "是否退出登录",
                    {}, {
                loginOut()
                ARouter.getInstance().build("/ui/account/login").navigation()
            }).show()
        }

        rl_clear.setOnClickListener {
            Tracker.onClick(it)
            GlideCacheUtil.getInstance().clearImageAllCache(this)
            // The toast and the size refresh wait 1000 ms after clearImageAllCache, so the size is
            // read a second after the clear was started.
            tv_catch.postDelayed({
                toastSuccess("清除成功")
                tv_catch.text = GlideCacheUtil.getInstance().getCacheSize(this)
            }, 1000)
        }
        tv_version.text = "V3.1.1"
        tv_catch.text=GlideCacheUtil.getInstance().getCacheSize(this)
        rl_version.setOnClickListener {
            Tracker.onClick(it)
            VersionUpgradeUtil().renewVersion(true, this)
        }
        tv_destroy.setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/account/destroy").navigation()
        }
    }

    fun loginOut() {
        // The token, user id, mobile and cached profile are removed before the event is posted, so
        // the keys are already gone when listeners receive it.
        SPUtil.remove("sp_token")
        SPUtil.remove("sp_userID")
        SPUtil.remove("sp_userMobile")
        SPUtil.remove("sp_userInfo")
        EventBus.getDefault().post(MessageEvent(101))
    }
}
