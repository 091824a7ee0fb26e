/*
 * Holds the event names used for analytics tracking and builds the shared parameter object for
 * article events. appEvent, whose body is empty, is the entry point for reporting an event.
 */
package com.fenvinia.morningnews.util

import org.json.JSONObject

/**
 *  埋点
 */
object BDEventUtil {
    /**
     * For these tab events, as for most of the events below, the string value equals the constant
     * name.
     */
    const val click_tab_home = "click_tab_home"
    const val click_tab_video = "click_tab_video"
    const val click_tab_live = "click_tab_live"
    const val click_tab_me = "click_tab_me"
    /*首页*/
    const val click_home_toptab = "click_home_toptab"//首页点击频道
    const val click_home_toptab_more = "click_home_toptab_more"//首页频道管理
    const val click_home_search = "click_home_search"//首页搜索
    const val click_home_readnewspapers = "click_home_readnewspapers"//首页读报
    const val click_news_banner = "click_news_banner"//首页点击banner
    const val click_news_detail = "click_news_detail"//首页点击文章列表进入文章
    const val click_news_fastnews = "click_news_fastnews"//首页点击快讯进入详情
    const val show_newsdetail = "show_newsdetail"//展示文章
    const val click_newsdetail_send = "click_newsdetail_send"
    const val click_newsdetail_like = "click_newsdetail_like"//文章点赞
    const val click_newsdetail_collection = "click_newsdetail_collection"//文章收藏
    const val click_newsdetail_allcomments = "click_newsdetail_allcomments"//文章评论
    const val click_newsdetail_topshare = "click_newsdetail_topshare"//文章点击分享
    const val click_newsdetail_bottomshare = "click_newsdetail_bottomshare"//文章底部分享

    /*视频*/
    const val click_video_detial = "click_video_detail"//点击进入视频详情
    const val click_play_video = "click_play_video"//点击播放
    const val click_video_search = "click_video_search"//搜索视频

    /*直播*/
    const val click_live_detial = "click_live_detail"//点击直播进入直播
    const val click_live_search = "click_live_search"//搜索直播

    /*我的*/
    const val click_me_sign = "click_me_sign"//个人中心签到
    const val click_me_detail = "click_me_detail"//个人中心点击进入个人详情


    /**
     * 文章公共参数的配置
     */
    fun getArticleParam(
        id: String? = null,
        title: String? = null,
        channelId: String? = null,
        channelName: String? = null,
        childChannelId: String? = null,
        childChannelName: String? = null,
        specialId: String? = null,
        specialName: String? = null
    ): JSONObject {
        // Android's org.json removes a key when put receives null, so an omitted argument leaves
        // no key behind: getArticleParam(id = "7", title = "T") yields {"id":"7","title":"T"}.
        return JSONObject().apply {
            put("id", id)
            put("title", title)
            put("channelId", channelId)
            put("channelName", channelName)
            put("childChannelId", childChannelId)
            put("childChannelName", childChannelName)
            put("specialId", specialId)
            put("specialName", specialName)
        }
    }

    fun appEvent(eventName: String, parm: JSONObject? = null) {
        //埋点事件暂不上报
    }
}
