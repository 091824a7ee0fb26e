/*
 * Base for list screens. initViews binds the refresh layout, list and load view by fixed ids and
 * lets the subclass build mAdapter. It then hands them to RecyclerViewUtils, which calls
 * getData(page) on refresh and load-more. Nothing loads until recyclerViewUtils.call() runs.
 * getData must publish its results through viewModel.listEvent, for example via launchList.
 */
package com.fenvinia.morningnews.base

import androidx.recyclerview.widget.RecyclerView
import com.bs.base.widget.LoadDataLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvinia.morningnews.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseRecyclerViewActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    var mAdapter: BaseQuickAdapter<*, *>? = null
    var recyclerViewUtils: RecyclerViewUtils? = null
    var loadLayout: LoadDataLayout? = null
    var refreshLayout: SmartRefreshLayout? = null
    var rvContent: RecyclerView? = null

    abstract fun initAdapter()

    abstract fun getData(page: Int)

    open fun setIsPaging(): Boolean = true

    open fun bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout)
        rvContent = findViewById(R.id.rv_content)
        loadLayout = findViewById(R.id.load_view)
    }

    override fun initViews() {
        bindViews()
        // mAdapter must be assigned inside initAdapter. RecyclerViewUtils receives its value once,
        // on the next statement, and does not see a later reassignment. The same holds for
        // setIsPaging.
        initAdapter()
        recyclerViewUtils = RecyclerViewUtils(
            this, viewModel, mAdapter, rvContent, refreshLayout, loadLayout, setIsPaging()
        ) { getData(it) }
    }
}
