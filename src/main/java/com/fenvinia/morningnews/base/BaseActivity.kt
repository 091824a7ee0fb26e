/*
 * Base for screens that own a ViewModel. onCreate registers the activity with AppManager, creates
 * the ViewModel from the class in the subclass's type argument, and lets ARouter inject extras. It
 * then inflates the layout, finds the optional titleView and registers with EventBus. initViews
 * runs last, so subclasses can use all of these there. onDestroy undoes the EventBus and
 * AppManager registration. loginChecked is shared with BaseFragment.
 */
package com.fenvinia.morningnews.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.AppManager
import com.bs.base.utils.SPUtil
import com.bs.base.utils.ToastUtil
import com.bs.base.widget.TitleView
import com.fenvinia.morningnews.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var viewModel: VM

    var titleView: TitleView? = null

    protected abstract fun setContentId(): Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        viewModel = ViewModelProvider(this).get(vmClassOf<VM>(this))
        ARouter.getInstance().inject(this)
        setContentView(setContentId())
        // Null when the layout has no view with the id titleView.
        titleView = findViewById(R.id.titleView)
        EventBus.getDefault().register(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        AppManager.getAppManager().removeActivity(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(message: MessageEvent) {
    }

    fun toastError(msg: String) = ToastUtil.showError(msg)

    fun toastSuccess(msg: String) = ToastUtil.showSuccess(msg)

    fun toastNormal(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    /** 是否已登录；未登录且 toLogin 时打开登录页 */
    fun checkLogin(toLogin: Boolean): Boolean = loginChecked(toLogin)
}

internal fun loginChecked(toLogin: Boolean): Boolean {
    // A user counts as logged in when a non-empty token is stored under sp_token. The login route
    // opens only when that token is missing and toLogin is true.
    val login = SPUtil.getString("sp_token", "").isNotEmpty()
    if (!login && toLogin) ARouter.getInstance().build("/ui/account/login").navigation()
    return login
}
