/*
 * Fills each video comment row with the commenter's avatar loaded from its URL, the name, the
 * comment text and a display time that BUtil.getTime derives from createTime. Unlike the other
 * ids, tv_content comes from the app's own R class.
 */
package com.fenvinia.morningnews.ui.video.adapter

import android.widget.ImageView
import com.bs.base.base.CommonAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.CommentInfo
import com.fenvinia.morningnews.util.BUtil
import com.fenvinia.morningnews.util.GlideHelper

class VideoCommentAdapter : CommonAdapter<CommentInfo>(R.layout.item_video_comment) {

    override fun convert(holder: BaseViewHolder, item: CommentInfo) {
        GlideHelper.loadImage(
            context,
            holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_header),
            item.userImage
        )
        holder.setText(uni.UNI0B6B8ED.R.id.tv_name, item.userName)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(uni.UNI0B6B8ED.R.id.tv_time, BUtil.getTime(item.createTime))
    }
}
