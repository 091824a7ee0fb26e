/*
 * Shows a paged article list fetched through MineViewModel.getMessageList and opens an article
 * when its row is tapped. The base class calls initAdapter, initViews and getData(page). This
 * class supplies only the adapter, the page request and the title.
 */
package com.fenvinia.morningnews.ui.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.mine.viewmodel.MineViewModel
import com.fenvinia.morningnews.util.ArticleUtil

class MessageCenterActivity : BaseRecyclerViewActivity<MineViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_message_center
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()
        mAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val articleInfo = mAdapter?.getItem(position) as ArticleInfo
            ArticleUtil.articleOpen(articleInfo.artType, articleInfo.artChannelId, articleInfo.artId)
        }
    }

    override fun getData(page: Int) {
        viewModel.getMessageList(page)
    }

    override fun initViews() {
        super.initViews()
        titleView?.setTitleWhite("消息中心")
        recyclerViewUtils?.call()
    }
}
