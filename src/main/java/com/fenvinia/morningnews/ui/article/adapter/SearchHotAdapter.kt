/*
 * Each row shows only the keyword text, so item_search_hot must contain tv_name. The adapter binds
 * no click listeners of its own.
 */
package com.fenvinia.morningnews.ui.article.adapter

import com.bs.base.base.CommonAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.HotSearchInfo

/**
 * 热门搜索关键词
 */
class SearchHotAdapter : CommonAdapter<HotSearchInfo>(R.layout.item_search_hot) {
    override fun convert(holder: BaseViewHolder, item: HotSearchInfo) {
        holder.setText(R.id.tv_name, item.keyword)
    }
}
