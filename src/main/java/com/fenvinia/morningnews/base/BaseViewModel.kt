/*
 * Common ViewModel plumbing. Every launch variant starts its block in coroutineScope, which is
 * cancelled in onCleared. Each variant wraps the block in one try/catch: cancellation is rethrown,
 * and other errors go to an optional toast plus an error callback. launchList forwards errors to
 * listErrorEvent, which RecyclerViewUtils observes together with listEvent. vmClassOf lets the
 * base activity and fragment pick the ViewModel class from their generic type argument.
 */
package com.fenvinia.morningnews.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bs.base.http.BaseListBean
import com.bs.base.utils.ToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class BaseViewModel : ViewModel() {

    /** 分页列表数据（RecyclerViewUtils 监听） */
    val listEvent = MutableLiveData<BaseListBean<*>>()

    /** 列表请求失败（RecyclerViewUtils 结束刷新/加载） */
    val listErrorEvent = MutableLiveData<Throwable>()

    val throwableEvent = MutableLiveData<Throwable>()

    /**
     * SupervisorJob keeps one failed request from cancelling the others. Main.immediate starts a
     * block at once when already on the main thread, so LiveData.value can be set inside blocks.
     */
    var coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** 请求，失败时提示并回调 error */
    fun launchLoad(msg: String, block: suspend CoroutineScope.() -> Unit, error: (Throwable) -> Unit = {}) =
        launch(block, true, error)

    fun launchNoLoadToast(block: suspend CoroutineScope.() -> Unit) = launch(block, true) {}

    fun launchNoLoadNoToast(block: suspend CoroutineScope.() -> Unit, error: (Throwable) -> Unit) =
        launch(block, false, error)

    fun launchList(block: suspend CoroutineScope.() -> Unit) = launch(block, true) { listErrorEvent.value = it }

    private fun launch(block: suspend CoroutineScope.() -> Unit, toast: Boolean, error: (Throwable) -> Unit) {
        coroutineScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (toast) ToastUtil.showError(e.message ?: "请求失败")
                error(e)
            }
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }
}

/** 取子类声明的 ViewModel 类型参数 */
@Suppress("UNCHECKED_CAST")
internal fun <VM : BaseViewModel> vmClassOf(owner: Any): Class<VM> {
    var t: Type? = owner.javaClass.genericSuperclass
    while (t != null) {
        // Example: for class X : BaseActivity<NewsVM>, the first supertype is
        // BaseActivity<NewsVM>, so NewsVM is returned. If the first argument is not a
        // BaseViewModel class, such as a type variable, the walk moves to the raw class's own
        // supertype. When it reaches Object the walk ends, and BaseViewModel itself is used.
        t = if (t is ParameterizedType) {
            val a = t.actualTypeArguments[0]
            if (a is Class<*> && BaseViewModel::class.java.isAssignableFrom(a)) return a as Class<VM>
            (t.rawType as Class<*>).genericSuperclass
        } else (t as? Class<*>)?.genericSuperclass
    }
    return BaseViewModel::class.java as Class<VM>
}
