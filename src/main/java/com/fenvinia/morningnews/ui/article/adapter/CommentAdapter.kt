/*
 * Binds comment rows. Taps on the like count go to the adapter's child-click listener, whose owner
 * can note the row in curPos. The like view's selected state mirrors isLiked.
 */
package com.fenvinia.morningnews.ui.article.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bs.base.base.CommonAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.CommentInfo
import com.fenvinia.morningnews.util.BUtil
import com.fenvinia.morningnews.util.GlideHelper

/**
 * 热门评论：头像、昵称、内容、时间和点赞数；curPos 记下最近点赞的行
 */
class CommentAdapter : CommonAdapter<CommentInfo>(R.layout.item_comment) {
    /**
     * -1 means no row has been recorded yet.
     */
    var curPos = -1

    init {
        // Without this registration, taps on tv_liked would not reach setOnItemChildClickListener.
        addChildClickViewIds(R.id.tv_liked)
    }

    override fun convert(holder: BaseViewHolder, item: CommentInfo) {
        GlideHelper.loadImage(context, holder.getView<ImageView>(R.id.iv_header), item.userImage)
        holder.setText(R.id.tv_name, item.userName)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_time, BUtil.getTime(item.createTime))
        holder.setText(R.id.tv_liked, item.zanNum)
        holder.getView<TextView>(R.id.tv_liked).isSelected = item.isLiked
    }
}
