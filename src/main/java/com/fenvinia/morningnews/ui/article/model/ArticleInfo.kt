/*
 * Holds one article, video, live or special entry as parsed from the API, and serves both as a
 * multi-type list item and as a banner item. Its item type comes from viewStyle, which stays -1
 * until ArticleFactory or the server sets it. specialChildren, artChanList and childArticle nest
 * further entries of the same type.
 */
package com.fenvinia.morningnews.ui.article.model

import com.bs.base.widget.banner.BannerItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fenvinia.morningnews.util.BUtil

/**
 * 文章/视频/直播条目，也用作轮播项
 */
class ArticleInfo : MultiItemEntity, BannerItem {

    var id: String? = null
    var artId: String? = null
    var artType: String? = null //image h5 special live video
    var artChannelId: String? = null
    var title: String? = null
    var sourceName: String? = null
    var description: String? = null
    var content: String? = null
    var publishTime: String? = null
    var publishTimeYDH: String? = null
    var pushTime: String? = null
    var appImageOne: String? = null
    var appImageTwo: String? = null
    var appImageThree: String? = null
    var isZanOpen: Boolean = true
    var isCommentOpen: Boolean = true
    var isLiked: Boolean = false
    var isDel: Boolean = false
    var isEnshrine: String? = null //1 已收藏
    var clickNum: String? = null
    var playNum: String = "0"
    var videoUrl: String? = null
    var liveUrl: String? = null
    var videoStyle: Int = 0
    var videoTime: String? = null
    var liveStatus: Int = 0 //0 预告 1 直播中 2 回放
    var liveStartTime: String? = null
    var liveRemark: String? = null
    var videoRemark: String? = null
    var specialChildren: List<ArticleInfo>? = null
    var artChanList: List<ArticleInfo>? = null
    var childArticle: List<ArticleInfo>? = null
    var channelName: String? = null
    var jumpType: Int = 0 //1 不跳转
    var shareUrl: String? = null
    var posterUrl: String? = null
    var shareImageUrl: String? = null
    var artStatus: Int? = null //9 已发布
    var originalFlag: Int = 0 //1 原创

    /** 列表样式，-1 表示由 ArticleFactory 推断 */
    var viewStyle: Int = -1

    /**
     * Any negative style, including the unresolved -1, falls back to 0 (plain text), so an entry
     * that was never styled still renders; viewStyle 3 stays 3, viewStyle -1 gives 0.
     */
    fun getAppViewStyle(): Int = if (viewStyle < 0) 0 else viewStyle

    override val itemType: Int
        get() = getAppViewStyle()

    /**
     * Formats publishTime by default through BUtil.getTime; pass another field such as pushTime to
     * format that one instead.
     */
    fun getTime(time: String? = publishTime): String? = BUtil.getTime(time)

    /**
     * The banner shows appImageOne, or an empty string when it is null; the banner title falls
     * back the same way from title.
     */
    override fun getImgUrl(): String = appImageOne ?: ""

    override fun getTitles(): String = title ?: ""

    override fun bannerTitleShow(): Int = 1
}
