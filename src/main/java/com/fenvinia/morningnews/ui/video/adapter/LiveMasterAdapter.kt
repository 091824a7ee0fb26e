/*
 * Binds a live host's post into a list row, choosing one fitted image, a nine-image grid, a 16:9
 * video player or no media at all from item.type and the comma-separated imageUrl. Every branch
 * sets the visibility of all three media views, since a recycled row keeps whatever state the
 * previous item left.
 */
package com.fenvinia.morningnews.ui.video.adapter

import android.view.View
import android.widget.ImageView
import cn.jzvd.JzvdStd
import com.bs.base.base.CommonAdapter
import com.bs.base.utils.DensityUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.mine.model.PictureInfo
import com.fenvinia.morningnews.ui.video.viewmodel.LiveMasterInfo
import com.fenvinia.morningnews.util.GlideHelper
import com.fenvinia.morningnews.util.JZMediaExo
import com.fenvinia.morningnews.weight.NineImageView

class LiveMasterAdapter : CommonAdapter<LiveMasterInfo>(R.layout.item_live_master) {
    override fun convert(holder: BaseViewHolder, item: LiveMasterInfo) {
        holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.createTime)
        holder.setText(R.id.tv_content, item.content)
        var nv = holder.getView<NineImageView>(R.id.nv)
        var iv = holder.getView<ImageView>(R.id.iv_one)
        if ("image" == item.type) {
            // Splitting always gives at least one element: a null or empty imageUrl becomes [""],
            // so it takes the single-image path and the image is hidden afterwards.
            var list = item.imageUrl.orEmpty().split(",")
            if (list.size == 1) {
                // The target width is the screen width minus 30dp; for example, a 1080px screen at
                // density 3 gives 1080 - 90 = 990px.
                GlideHelper.loadImageFix(
                    context, iv, list[0], iv.layoutParams,
                    DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30F)
                )
                holder.setGone(R.id.video_player, true)
                nv.visibility = View.GONE
                iv.visibility = View.VISIBLE
                if (item.imageUrl.isNullOrEmpty()) {
                    iv.visibility = View.GONE
                }
            } else {
                // Two or more URLs, such as "a,b,c", become three PictureInfo entries for the
                // grid, kept in the same order.
                holder.setGone(R.id.video_player, true)
                nv.visibility = View.VISIBLE
                iv.visibility = View.GONE
                val imgList: MutableList<String> = ArrayList()
                imgList.addAll(list)
                val dataList: MutableList<PictureInfo> = ArrayList()
                for (url in imgList) {
                    val info = PictureInfo()
                    info.url = url
                    dataList.add(info)
                }
                nv.setList(dataList)
                if (item.imageUrl.isNullOrEmpty()) {
                    nv.visibility = View.GONE
                }
            }
        } else {
            if ("video" == item.type) {
                holder.setVisible(R.id.video_player, true)
                nv.visibility = View.GONE
                iv.visibility = View.GONE
                // The player gets a 16:9 ratio and a cleared top bar background, and is set up
                // with an empty title and JZMediaExo as its media engine. imageUrl supplies the
                // poster image.
                val jzvdStd = holder.getView<JzvdStd>(R.id.video_player)
                jzvdStd.widthRatio = 16
                jzvdStd.heightRatio = 9
                jzvdStd.topContainer.background = null
                jzvdStd.setUp(item.videoUrl, "", JzvdStd.SCREEN_NORMAL, JZMediaExo::class.java)
                GlideHelper.loadImage(context, jzvdStd.posterImageView, item.imageUrl)
                if (item.videoUrl.isNullOrEmpty()) {
                    jzvdStd.visibility = View.GONE
                }

            } else {
                nv.visibility = View.GONE
                iv.visibility = View.GONE
                holder.setGone(R.id.video_player, true)
            }
        }
    }

}
