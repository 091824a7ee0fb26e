/*
 * Each share option binds its drawable resource to iv_icon and its label to tv_name. The list of
 * options comes from the caller.
 */
package com.fenvinia.morningnews.ui.article.adapter

import com.bs.base.base.CommonAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.ShareModelInfo

/**
 * 分享方式：图标 + 名称
 */
class ShareModeAdapter : CommonAdapter<ShareModelInfo>(R.layout.item_share_mode) {
    override fun convert(holder: BaseViewHolder, item: ShareModelInfo) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_name, item.name)
    }
}
