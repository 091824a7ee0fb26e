/*
 * Shows the reading history as a paged article list, where the base class calls getData(page) and
 * that asks MineViewModel.getReadHistory. Unlike the message center, its adapter gets no item
 * click listener.
 */
package com.fenvinia.morningnews.ui.mine

import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel

class ReadHistoryActivity : BaseRecyclerViewActivity<MineViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_read_history
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()
    }

    override fun getData(page: Int) {
        viewModel.getReadHistory(page)
    }

    override fun initViews() {
        super.initViews()
        titleView?.setTitleWhite("浏览历史")
        recyclerViewUtils?.call()
    }
}
