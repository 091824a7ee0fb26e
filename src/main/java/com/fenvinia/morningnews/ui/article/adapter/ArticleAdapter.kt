/*
 * Binds news feed rows of eleven layouts to ArticleInfo items on a BaseMultiItemQuickAdapter,
 * choosing the layout and the binding branch by a numeric style. convert first does the work every
 * row shares (search highlight on the title, author shortening, like button and time visibility),
 * then one branch per style fills text, images, video players, nested lists or a scrolling banner.
 * Row clicks go to ArticleUtil.articleClick and then to any extra callbacks, while the delete icon
 * only flags the item and redraws. Special (4) and channel (9) rows build a fresh nested
 * ArticleAdapter on every bind.
 */
package com.fenvinia.morningnews.ui.article.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.utils.DateUtil
import com.bs.base.utils.DensityUtil
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.util.ArticleUtil
import com.fenvinia.morningnews.util.BDEventUtil
import com.fenvinia.morningnews.util.BUtil
import com.fenvinia.morningnews.util.GlideHelper
import com.fenvinia.morningnews.util.JZMediaExo
import com.fenvinia.morningnews.weight.MyJzvdPlayer

import org.json.JSONObject

import me.ixrotia.textbanner.TextBanner

/**
 * Created with a null list, so rows appear only after data is set through the base adapter, for
 * example with setList as the nested lists below do.
 */
class ArticleAdapter : BaseMultiItemQuickAdapter<ArticleInfo, BaseViewHolder>(null) {
    /**
     * When set and non-empty, convert tints the first match of this text inside each title; null
     * or empty turns the highlight off.
     */
    var searchValue: String? = null

    /**
     * 条目点击时额外调用的回调
     */
    var moreClickListener: MutableList<((ArticleInfo?) -> Unit)?> = mutableListOf()

    /**
     * Each style number maps to one layout, and the same numbers 0 to 10 pick the binding branch
     * in convert.
     */
    init {
        //设置不同类型对应的布局
        addItemType(0, R.layout.item_article_normal)
        addItemType(1, R.layout.item_article_image_right)
        addItemType(2, R.layout.item_article_image_bottom)
        addItemType(3, R.layout.item_article_image_three)
        addItemType(4, R.layout.item_article_special)
        addItemType(5, R.layout.item_article_ad)
        addItemType(6, R.layout.item_article_video)
        addItemType(7, R.layout.item_article_live)
        addItemType(8, R.layout.item_article_message_center)
        addItemType(9, R.layout.item_article_channel_child)
        addItemType(10, R.layout.item_article_news_flash)

        // Clicks on these views are reported to the child click listener instead of counting as a
        // click on the whole row.
        addChildClickViewIds(R.id.tv_zan, R.id.tv_share)

        // The shared article click always runs first; the extra callbacks then run in list order,
        // and null entries are skipped by the safe call.
        setOnItemClickListener { adapter, view, position ->

            val data = getItem(position)
            ArticleUtil.articleClick(data)
            if (moreClickListener.isNotEmpty()) {
                moreClickListener.forEach { it?.invoke(data) }
            }

        }

        // The delete icon is handled in the listener below; tv_zan and tv_share clicks reach it
        // too but trigger nothing there.
        addChildClickViewIds(uni.UNI0B6B8ED.R.id.iv_delete)

        setOnItemChildClickListener { adapter, view, position ->
            val data = getItem(position)
            // The item stays in the list. The flag is read in the type 5 branch, which hides
            // ll_root, and the full redraw makes every visible row bind again.
            if (view.id == uni.UNI0B6B8ED.R.id.iv_delete) {
                data.isDel = true
                notifyDataSetChanged()
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: ArticleInfo) {
        // The branch is picked from getAppViewStyle(); a value with no branch below gets only the
        // shared steps before the when.
        val itemType = item.getAppViewStyle()

        //标题搜索关键字高亮设置
        val spannableString = if (item.title.isNullOrEmpty()) {
            SpannableString("")
        } else {
            SpannableString(item.title)
        }
        // indexOf finds only the first match, so for the title "news today news" and the search
        // "news" only the characters from 0 to 4 are tinted. The match is case sensitive because
        // contains and indexOf are called without ignoreCase.
        if (!item.title.isNullOrEmpty() && !searchValue.isNullOrEmpty()) {
            if (item.title?.contains(searchValue!!) == true) {
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.them_color))
                spannableString.setSpan(
                    colorSpan,
                    item.title!!.indexOf(searchValue!!),
                    item.title!!.indexOf(searchValue!!) + searchValue!!.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        //作者名过长时替换
        var author = item.sourceName
        val tvAuthor = holder.getViewOrNull<TextView>(R.id.tv_author)
        if (author.isNullOrEmpty()) {
            tvAuthor?.visibility = View.GONE
        } else {
            // Names longer than 15 characters keep their first 15 and get "..", so a 20-character
            // name is shown as 17 characters. The text is only set on tv_author by branches 0 to 3
            // and by branch 4 when it has no children.
            if (author.length > 15) {
                author = "${author.subSequence(0, 15)}.."
                tvAuthor?.visibility = View.VISIBLE
            } else {
                tvAuthor?.visibility = View.VISIBLE
            }
        }

        // 设置点赞可点击
        val zan = holder.getViewOrNull<TextView>(R.id.tv_zan)
        if (zan != null) {
            // Layouts without tv_zan return null here and are left alone.
            if (item.isZanOpen) {
                zan.visibility = View.VISIBLE
            } else {
                zan.visibility = View.GONE
            }
        }

        val time = holder.getViewOrNull<TextView>(uni.UNI0B6B8ED.R.id.tv_time)
        // Hidden before the type branch, and no branch below makes it visible again, so the
        // setText calls on tv_time only change its text.
        time?.visibility = View.GONE

        when (itemType) {
            0 -> {
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                holder.setText(R.id.tv_author, author)
            }
            1 -> {
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                holder.setText(R.id.tv_author, author)
                GlideHelper.loadImage(context, holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_cover), item.appImageOne)
            }

            2 -> {
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                holder.setText(R.id.tv_author, author)
                // The target width is the screen width minus 30dp. On a 1080px screen at density 3
                // that is 1080 - 90 = 990px, and the image layout params are passed so the height
                // can follow that width.
                GlideHelper.loadImageFix(
                    context,
                    holder.getView(uni.UNI0B6B8ED.R.id.iv_cover),
                    item.appImageOne,
                    holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_cover).layoutParams,
                    DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30f),
                    R.drawable.ic_pic_error_f
                )
            }

            3 -> {
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                holder.setText(R.id.tv_author, author)
                GlideHelper.loadImage(context, holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_cover), item.appImageOne)
                GlideHelper.loadImage(context, holder.getView<ImageView>(R.id.iv_cover2), item.appImageTwo)
                GlideHelper.loadImage(context, holder.getView<ImageView>(R.id.iv_cover3), item.appImageThree)
            }

            4 -> {
                // 有标题缩进
                val leadingMarginSpan = LeadingMarginSpan.Standard(DensityUtil.dp2px(context, 60f), 0)
                // INCLUSIVE_EXCLUSIVE over the whole text applies the margin to the entire title,
                // including any search highlight set above.
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                GlideHelper.loadImageFix(
                    context,
                    holder.getView(uni.UNI0B6B8ED.R.id.iv_cover),
                    item.appImageOne,
                    holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_cover).layoutParams,
                    DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30f),
                    R.drawable.ic_pic_error_f
                )
                val rvChild = holder.getView<RecyclerView>(R.id.rv_child)
                rvChild.layoutManager = LinearLayoutManager(context)
                // A new child adapter is made on each bind. It has a null searchValue and no extra
                // callbacks, so the parent's highlight and callbacks do not reach the nested rows.
                val childAdapter = ArticleAdapter()
                rvChild.adapter = childAdapter
                if (item.specialChildren != null) {
                    // getSpecialChild receives a new list rather than item.specialChildren, so any
                    // adding or removing it does leaves the item's own list as it was.
                    val data = mutableListOf<ArticleInfo>()
                    data.addAll(item.specialChildren!!)
                    ArticleFactory.getSpecialChild(data)
                    childAdapter.setList(data)
                }
                holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                    Tracker.onClick(it)
                    // Passes both the special's id and the article's artId to the detail screen.
                    ARouter.getInstance().build("/ui/special/detail")
                        .withString("id", item.id)
                        .withString("artId", item.artId)
                        .navigation()
                }

                // 无子文章时显示时间和作者，否则显示子列表
                val children = item.specialChildren
                // A null list and an empty list are treated the same: the child list is hidden and
                // the time and author row is shown.
                if (children.isNullOrEmpty()) {
                    holder.getView<RelativeLayout>(R.id.rl_child).visibility = View.GONE
                    holder.getView<RelativeLayout>(R.id.rl_time).visibility = View.VISIBLE
                    holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                    holder.setText(R.id.tv_author, author)
                } else {
                    holder.getView<RelativeLayout>(R.id.rl_child).visibility = View.VISIBLE
                    holder.getView<RelativeLayout>(R.id.rl_time).visibility = View.GONE
                }
            }

            5 -> {
                // 广告支持删除
                if (item.isDel) {
                    // A deleted ad keeps its position in the list, and only its root layout is
                    // hidden.
                    holder.getView<LinearLayout>(R.id.ll_root).visibility = View.GONE
                } else {
                    holder.getView<LinearLayout>(R.id.ll_root).visibility = View.VISIBLE
                    GlideHelper.loadImageFix(
                        context,
                        holder.getView(uni.UNI0B6B8ED.R.id.iv_cover),
                        item.appImageOne,
                        holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_cover).layoutParams,
                        DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30f),
                        R.drawable.ic_pic_error_f
                    )
                }
            }

            6 -> {
                // 视频播放
                val videoPlayer = holder.getView<MyJzvdPlayer>(uni.UNI0B6B8ED.R.id.videoplayer)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                holder.setText(R.id.tv_zan, item.clickNum)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_count, "${item.playNum} 播放")
                holder.getView<TextView>(R.id.tv_zan).setSelected(item.isLiked)
                // The URL is set up with an empty title in the normal screen mode, with JZMediaExo
                // as the media class.
                videoPlayer.setUp(item.videoUrl, "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
                // The listener is attached again on every bind and captures this item, so a start
                // always counts toward the row's current article.
                videoPlayer.setStartListener {
                    // 播放量加一
                    item.playNum=(item.playNum.toInt()+1).toString()

                    BUtil.addPlayNum(item)

                    val jsonParam = JSONObject()
                    jsonParam.put("id", item.id)
                    jsonParam.put("title", item.title)
                    // The same event name is sent for both video rows and live rows.
                    BDEventUtil.appEvent("click_play_video", jsonParam)
                }

                videoPlayer.setVideoStyle(item.videoStyle)
                GlideHelper.loadImage(context, videoPlayer.posterImageView, item.appImageOne, R.drawable.ic_def_video)

                val videoTime = item.videoTime
                // A missing or empty duration hides the label. Otherwise the string is parsed to
                // an Int and formatted by DateUtil.cal.
                if (videoTime.isNullOrEmpty()) {
                    holder.getView<TextView>(R.id.tv_videoTime).visibility = View.GONE
                } else {
                    holder.getView<TextView>(R.id.tv_videoTime).visibility = View.VISIBLE
                    holder.setText(R.id.tv_videoTime, DateUtil.cal(videoTime.toInt()))
                }
            }

            7 -> {
                // 直播
                val videoPlayer = holder.getView<MyJzvdPlayer>(uni.UNI0B6B8ED.R.id.videoplayer)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime())
                holder.setText(R.id.tv_zan, item.clickNum)
                holder.setText(uni.UNI0B6B8ED.R.id.tv_count, "${item.playNum} 播放")
                holder.getView<TextView>(R.id.tv_zan).setSelected(item.isLiked)
                // Same as the video branch, except the player is set up with liveUrl instead of
                // videoUrl.
                videoPlayer.setUp(item.liveUrl, "", Jzvd.SCREEN_NORMAL, JZMediaExo::class.java)
                videoPlayer.setStartListener {
                    // 播放量加一
                    item.playNum=(item.playNum.toInt()+1).toString()
                    BUtil.addPlayNum(item)

                    val jsonParam = JSONObject()
                    jsonParam.put("id", item.id)
                    jsonParam.put("title", item.title)
                    BDEventUtil.appEvent("click_play_video", jsonParam)
                }

                videoPlayer.setVideoStyle(item.videoStyle)
                GlideHelper.loadImage(context, videoPlayer.posterImageView, item.appImageOne, R.drawable.ic_def_video)
                // 封面
                val ivCover = holder.getView<ImageView>(uni.UNI0B6B8ED.R.id.iv_videoCover)
                // Status 0 shows a still cover in place of the player, and the poster image is
                // loaded into that cover too. Any other status shows the player.
                if (item.liveStatus == 0) {
                    ivCover.visibility = View.VISIBLE
                    videoPlayer.visibility = View.GONE
                    GlideHelper.loadImage(context, ivCover, item.appImageOne, R.drawable.ic_def_video)
                } else {
                    ivCover.visibility = View.GONE
                    videoPlayer.visibility = View.VISIBLE
                }

                // Statuses 0, 1 and 2 each show their own badge, and any other value hides the
                // badge.
                when (item.liveStatus) {
                    0 -> {
                        // 预告
                        holder.setVisible(R.id.iv_live_state, true)
                        holder.setImageResource(R.id.iv_live_state, R.drawable.ic_live_state_yugao)
                    }
                    1 -> {
                        // 直播中
                        holder.setVisible(R.id.iv_live_state, true)
                        holder.setImageResource(R.id.iv_live_state, R.drawable.ic_live_state_zhibozhong)
                    }
                    2 -> {
                        // 回放
                        holder.setVisible(R.id.iv_live_state, true)
                        holder.setImageResource(R.id.iv_live_state, R.drawable.ic_live_state_huifang)
                    }
                    else -> {
                        // 隐藏标识
                        holder.setGone(R.id.iv_live_state, true)
                    }
                }
            }

            8 -> {
                holder.setText(uni.UNI0B6B8ED.R.id.tv_title, spannableString)
                // Message-center rows are timed from pushTime rather than from the default time
                // used by getTime().
                holder.setText(uni.UNI0B6B8ED.R.id.tv_time, item.getTime(item.pushTime))
                // Message-center rows never show an author.
                holder.getView<TextView>(R.id.tv_author).visibility = View.GONE
                tvAuthor?.visibility = View.GONE
            }

            9 -> {
                // 频道文章
                holder.setText(R.id.tv_channelName, item.channelName)
                val rvChild = holder.getView<RecyclerView>(R.id.rv_child)
                rvChild.layoutManager = LinearLayoutManager(context)
                val childAdapter = ArticleAdapter()
                rvChild.adapter = childAdapter
                // The channel's list is handed to the child adapter directly, with no copy and no
                // factory step, unlike the special rows.
                childAdapter.setList(item.artChanList)

                holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                    Tracker.onClick(it)
                    // The channel name and id are passed so the channel article screen can load
                    // that channel.
                    ARouter.getInstance().build("/ui/home/channelArticle").withString("name", item.channelName).withString("id", item.id).navigation()
                }
            }

            10 -> {
                // 快讯
                val textBanner = holder.getView<TextBanner>(R.id.textBanner)
                // A new banner adapter is built from childArticle on every bind.
                val adapter = KxAdapter(context, R.layout.item_kx, item.childArticle)
                adapter.setItemClickListener(object : KxAdapter.KxClickListener {

                    // Every position opens the same flash-news list screen, and the position is
                    // not used.
                    override fun onItemClick(position: Int) {
                        ARouter.getInstance().build("/ui/article/kxList").navigation()
                        BDEventUtil.appEvent("click_news_fastnews")
                    }

                })
                textBanner.setAdapter(adapter)
                // Auto play is started again on each bind of the banner.
                textBanner.startAutoPlay()
            }
        }
    }
}
