/*
 * Binds one SpecialInfo per row of a special's detail page: a section title, a "more" link that
 * routes to the child special page with its name and specialId, and a nested vertical list of the
 * section's articles. Article styles are resolved by ArticleFactory before the list reaches
 * ArticleAdapter.
 */
package com.fenvinia.morningnews.ui.article.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.base.CommonAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.SpecialInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory

/**
 * 专题详情：每个栏目一行，栏目名 + 文章列表 + 更多
 */
class SpecialDetailAdapter : CommonAdapter<SpecialInfo>(R.layout.item_special_detail) {
    override fun convert(holder: BaseViewHolder, item: SpecialInfo) {
        // The top-level section has neither name nor id, so it shows no title and no "more".
        holder.setText(R.id.tv_childName, item.specialName)
        holder.setGone(R.id.tv_childName, item.specialName.isNullOrEmpty())
        holder.setGone(R.id.tv_more, item.id.isNullOrEmpty())
        holder.getView<View>(R.id.tv_more).setOnClickListener {
            ARouter.getInstance().build("/ui/special/child")
                .withString("name", item.specialName)
                .withString("specialId", item.id)
                .navigation()
        }

        // A new layout manager and ArticleAdapter are made on every bind, so a recycled row
        // carries no list state over from the item it showed before.
        val rvChild = holder.getView<RecyclerView>(R.id.rv_child)
        rvChild.layoutManager = LinearLayoutManager(context)
        val childAdapter = ArticleAdapter()
        rvChild.adapter = childAdapter
        // getArticleListStyle writes viewStyle into each article (and any nested artChanList) in
        // place, so it has to run before setList for the child adapter to see the right item
        // types; a null list is simply not styled.
        item.artChanList?.let { ArticleFactory.getArticleListStyle(it) }
        childAdapter.setList(item.artChanList)
    }
}
