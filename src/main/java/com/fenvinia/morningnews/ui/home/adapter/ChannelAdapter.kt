/*
 * Binds each ChannelInfo to a channel item, showing its name and a close icon that all rows share,
 * and mixes in drag support through DraggableModule.
 */
package com.fenvinia.morningnews.ui.home.adapter

import android.view.View
import android.widget.ImageView
import com.bs.base.base.CommonAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.ChannelInfo

class ChannelAdapter : CommonAdapter<ChannelInfo>(R.layout.item_home_channel), DraggableModule {

    /**
     * Read in convert, so a change reaches a row only when that row is bound again.
     */
    var isHowIcon = false

    /**
     * Drawable put on every row's close icon.
     */
    var iconRes = R.drawable.ic_delete_channel

    override fun convert(holder: BaseViewHolder, item: ChannelInfo) {
        holder.setText(uni.UNI0B6B8ED.R.id.tv_name, item.channelName)

        holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_close).setImageResource(iconRes)
        holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_close).visibility = if (isHowIcon) View.VISIBLE else View.GONE
    }

}
