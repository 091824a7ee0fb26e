/*
 * Fragment counterpart of BaseRecyclerViewActivity. Each time a view is created, initViews binds
 * views from that view, builds the adapter and creates a fresh RecyclerViewUtils. Data still loads
 * only when recyclerViewUtils.call() runs, for example from lazyInit.
 */
package com.fenvinia.morningnews.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bs.base.widget.LoadDataLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvinia.morningnews.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseRecyclerViewFragment<VM : BaseViewModel> : BaseFragment<VM>() {

    var mAdapter: BaseQuickAdapter<*, *>? = null
    var recyclerViewUtils: RecyclerViewUtils? = null
    var loadLayout: LoadDataLayout? = null
    var refreshLayout: SmartRefreshLayout? = null
    var rvContent: RecyclerView? = null

    abstract fun initAdapter()

    abstract fun getData(page: Int)

    open fun setIsPaging(): Boolean = true

    open fun bindViews() {
        // view is already set here because initViews runs from onViewCreated. An id absent from
        // the layout leaves its field null, and RecyclerViewUtils skips null views.
        refreshLayout = view?.findViewById(R.id.refresh_layout)
        rvContent = view?.findViewById(R.id.rv_content)
        loadLayout = view?.findViewById(R.id.load_view)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        bindViews()
        initAdapter()
        // viewLifecycleOwner drops the list observers when the view is destroyed. On a recreated
        // view, the new observers receive the latest listEvent value again.
        recyclerViewUtils = RecyclerViewUtils(
            viewLifecycleOwner, viewModel, mAdapter, rvContent, refreshLayout, loadLayout, setIsPaging()
        ) { getData(it) }
    }
}
