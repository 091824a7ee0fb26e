/*
 * Base fragment with a ViewModel and a deferred first-load hook. The ViewModel and the EventBus
 * registration last for the whole fragment, from onCreate to onDestroy. initViews runs each time a
 * view is created. lazyInit runs once per view, the first time the fragment is both resumed and
 * not hidden. lazyDone records that it has run, and lazyState carries the saved state from
 * onViewCreated to that deferred call.
 */
package com.fenvinia.morningnews.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    private var lazyDone = false
    private var lazyState: Bundle? = null

    protected abstract fun setContentId(): Int

    open fun initViews(view: View?, savedInstanceState: Bundle?) {
    }

    /** 首次可见时调用一次（视图重建后再调用） */
    open fun lazyInit(view: View?, savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(vmClassOf<VM>(this))
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setContentId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyState = savedInstanceState
        initViews(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        tryLazy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers fragments switched with show/hide. They stay resumed while hidden, so the first
        // time they are shown is when lazy init can run.
        if (!hidden && isResumed) tryLazy()
    }

    private fun tryLazy() {
        // A fragment that resumes while hidden is skipped here and initialised later through
        // onHiddenChanged.
        if (lazyDone || isHidden) return
        lazyDone = true
        lazyInit(view, lazyState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the next view created for this fragment gets its own lazyInit call.
        lazyDone = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(message: MessageEvent) {
    }

    fun toastSuccess(msg: String) = ToastUtil.showSuccess(msg)

    fun checkLogin(toLogin: Boolean): Boolean = loginChecked(toLogin)
}
