/*
 * Drives paging for one list. Refresh requests page 1 and load-more requests mPage + 1, both
 * through the getData callback, and mPage records the page last asked for. Results come back
 * through the ViewModel's listEvent and listErrorEvent, observed with the given owner, so the
 * callback must publish there. onList replaces or appends adapter data and decides when no pages
 * remain. onError rolls mPage back or shows the empty view.
 */
package com.fenvinia.morningnews.base

import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bs.base.widget.LoadDataLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 列表分页：刷新/加载更多调用 getData(page)，把 viewModel.listEvent 的数据放进 adapter。
 */
class RecyclerViewUtils(
    owner: LifecycleOwner,
    viewModel: BaseViewModel,
    private val adapter: BaseQuickAdapter<*, *>?,
    rv: RecyclerView?,
    private val refreshLayout: SmartRefreshLayout?,
    private val loadLayout: LoadDataLayout?,
    isPaging: Boolean,
    private val getData: (Int) -> Unit
) {
    var mPage = 1

    private val pageSize = 10
    private var showEmpty = true
    private var emptyText = "暂无数据"
    private var emptyRes = 0

    init {
        if (rv != null) {
            // An existing layout manager, such as a grid set in the layout, is kept.
            if (rv.layoutManager == null) rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = adapter
        }
        refreshLayout?.setOnRefreshListener { load(1) }
        refreshLayout?.setOnLoadMoreListener { load(mPage + 1) }
        refreshLayout?.setEnableLoadMore(isPaging)
        // it.list may be null, and onList treats that as an empty page.
        viewModel.listEvent.observe(owner) { onList(it.list) }
        viewModel.listErrorEvent.observe(owner) { onError(it) }
    }

    /** 从第一页加载 */
    fun call() {
        loadLayout?.showLoading()
        load(1)
    }

    fun setShowEmpty(show: Boolean) {
        showEmpty = show
    }

    fun setEmptyRes(text: String, res: Int) {
        emptyText = text
        emptyRes = res
    }

    fun closeRefresh() {
        refreshLayout?.setEnableRefresh(false)
    }

    private fun load(page: Int) {
        mPage = page
        // A refresh clears the no-more-data state left by the last page of the previous run.
        if (page == 1) refreshLayout?.resetNoMoreData()
        getData(page)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onList(list: List<*>?) {
        val data = list.orEmpty()
        val a = adapter as BaseQuickAdapter<Any?, *>?
        refreshLayout?.finishRefresh()
        if (mPage == 1) {
            a?.setList(data)
            if (data.isEmpty() && showEmpty) showEmptyView(emptyText) else loadLayout?.showContent()
        } else {
            a?.addData(data)
        }
        // With a pageSize of 10, a 10-item page keeps load-more open, while a 4-item or empty page
        // marks the end of the list.
        if (data.size < pageSize) refreshLayout?.finishLoadMoreWithNoMoreData() else refreshLayout?.finishLoadMore()
    }

    private fun onError(e: Throwable) {
        refreshLayout?.finishRefresh(false)
        refreshLayout?.finishLoadMore(false)
        // Example: if page 3 fails, mPage drops back to 2, so the next load-more asks for page 3
        // again. A failed first page keeps any old rows and shows the empty view, with the error
        // message, only when there are none.
        if (mPage > 1) mPage-- else if (showEmpty && adapter?.data.isNullOrEmpty()) showEmptyView(e.message ?: emptyText)
    }

    private fun showEmptyView(text: String) {
        if (loadLayout != null) {
            loadLayout.showEmpty(text)
        } else if (adapter != null) {
            val tv = TextView(adapter.context)
            tv.text = text
            tv.gravity = Gravity.CENTER
            // setPadding takes pixels, so this is 120px. emptyRes affects only this fallback view,
            // not LoadDataLayout.
            tv.setPadding(0, 120, 0, 120)
            if (emptyRes != 0) tv.setCompoundDrawablesWithIntrinsicBounds(0, emptyRes, 0, 0)
            adapter.setEmptyView(tv)
        }
    }
}
