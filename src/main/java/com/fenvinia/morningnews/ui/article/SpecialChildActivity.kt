/*
 * Shows a paged article list for one special. specialId and name are filled from the launching
 * intent. Each requested page goes to the view model with specialId, and the name becomes a white
 * title.
 */
package com.fenvinia.morningnews.ui.article

import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.viewmodel.SpecialViewModel

class SpecialChildActivity : BaseRecyclerViewActivity<SpecialViewModel>() {

    @JvmField
    var specialId: String? = null

    @JvmField
    var name: String? = null

    override fun initAdapter() {

        mAdapter = ArticleAdapter()
    }

    override fun getData(page: Int) {

        viewModel.getArticleList(specialId, page)
    }

    override fun initViews() {
        super.initViews()

        // Triggers the first page load.
        recyclerViewUtils?.call()

        titleView?.setTitleWhite(name)
    }

    override fun setContentId(): Int {

        return R.layout.activity_special_child
    }
}
