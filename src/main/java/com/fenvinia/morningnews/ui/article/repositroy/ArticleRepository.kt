package com.fenvinia.morningnews.ui.article.repositroy

import com.bs.base.http.BaseListBean
import com.bs.base.http.BaseRespParser
import com.fenvinia.morningnews.config.getRequest
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.model.ChannelInfo
import com.fenvinia.morningnews.ui.article.model.CommentInfo
import com.fenvinia.morningnews.ui.article.model.HotSearchInfo
import com.fenvinia.morningnews.ui.article.model.SpecialInfo
import com.fenvinia.morningnews.ui.video.model.VideoResp
import com.fenvinia.morningnews.ui.video.viewmodel.LiveMasterInfo
import rxhttp.toParser

/**
 * 文章、视频、直播、搜索、评论、收藏相关接口
 */
object ArticleRepository {

    //首页频道
    suspend fun getHomeChanel(type: String): MutableList<ChannelInfo> =
        getRequest("anjapp/white/channel/list", false).add("type", type)
            .toParser(object : BaseRespParser<MutableList<ChannelInfo>>() {}).await()

    //热搜
    suspend fun getHotSearch(page: Int): BaseListBean<HotSearchInfo> =
        getRequest("anjapp/white/hotSearch/list", false).add("pageNum", page).add("pageSize", 10)
            .toParser(object : BaseRespParser<BaseListBean<HotSearchInfo>>() {}).await()

    //文章列表（频道、快讯、专题、搜索）
    suspend fun getArticleList(page: Int, id: String?, keyword: String? = null): BaseListBean<ArticleInfo> =
        getRequest("anjapp/white/article/list", false).add("pageNum", page).add("pageSize", 10)
            .add("channelId", id).add("keyword", keyword)
            .toParser(object : BaseRespParser<BaseListBean<ArticleInfo>>() {}).await()

    //轮播
    suspend fun getBannerList(channelId: String?): MutableList<ArticleInfo> =
        getRequest("anjapp/white/banner/list", false).add("channelId", channelId)
            .toParser(object : BaseRespParser<MutableList<ArticleInfo>>() {}).await()

    //文章详情
    suspend fun getArticleInfo(id: String?, artId: String?): ArticleInfo =
        getRequest("anjapp/white/article/detail", false).add("id", id).add("artId", artId)
            .toParser(object : BaseRespParser<ArticleInfo>() {}).await()

    //视频、直播详情
    suspend fun getVideoDetail(id: String?, artId: String?): ArticleInfo =
        getRequest("anjapp/white/video/detail", false).add("id", id).add("artId", artId)
            .toParser(object : BaseRespParser<ArticleInfo>() {}).await()

    //相关文章
    suspend fun getRelatedArticle(artId: String?): MutableList<ArticleInfo> =
        getRequest("anjapp/white/article/related", false).add("artId", artId)
            .toParser(object : BaseRespParser<MutableList<ArticleInfo>>() {}).await()

    //专题详情
    suspend fun getSpecialDetail(id: String?, artId: String?): SpecialInfo =
        getRequest("anjapp/white/special/detail", false).add("id", id).add("artId", artId)
            .toParser(object : BaseRespParser<SpecialInfo>() {}).await()

    //评论列表 type 1 最新 2 最热
    suspend fun getCommentList(id: String?, artId: String?, type: String, page: Int, pageSize: Int): BaseListBean<CommentInfo> =
        getRequest("anjapp/white/comment/list", false).add("id", id).add("artId", artId).add("type", type)
            .add("pageNum", page).add("pageSize", pageSize)
            .toParser(object : BaseRespParser<BaseListBean<CommentInfo>>() {}).await()

    //评论
    suspend fun commentArticle(id: String?, title: String?, content: String, artChannelId: String?): Any =
        getRequest("anjapp/comment/add", false).add("id", id).add("title", title).add("content", content)
            .add("artChannelId", artChannelId)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //评论点赞
    suspend fun commentLike(commentId: String?, liked: Boolean): Any =
        getRequest("anjapp/comment/like", false).add("commentId", commentId).add("liked", liked)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //点赞
    suspend fun likeArticle(id: String?, artId: String?): Any =
        getRequest("anjapp/article/like", false).add("id", id).add("artId", artId)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //收藏
    suspend fun collect(id: String?, artId: String?, artType: String?): Any =
        getRequest("anjapp/article/collect", false).add("id", id).add("artId", artId).add("artType", artType)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //取消收藏
    suspend fun unCollect(id: String?, artId: String?): Any =
        getRequest("anjapp/article/uncollect", false).add("id", id).add("artId", artId)
            .toParser(object : BaseRespParser<Any>() {}).await()

    //收藏列表 type 1 文章 2 视频
    suspend fun getCollectionList(page: Int, type: String): BaseListBean<ArticleInfo> =
        getRequest("anjapp/collect/list", false).add("pageNum", page).add("pageSize", 10).add("type", type)
            .toParser(object : BaseRespParser<BaseListBean<ArticleInfo>>() {}).await()

    //视频列表
    suspend fun getVideoList(page: Int, keyword: String?): BaseListBean<ArticleInfo> =
        getRequest("anjapp/white/video/list", false).add("pageNum", page).add("pageSize", 10).add("keyword", keyword)
            .toParser(object : BaseRespParser<BaseListBean<ArticleInfo>>() {}).await()

    //直播列表（含直播预告）
    suspend fun getLiveList(page: Int, keyword: String?): VideoResp =
        getRequest("anjapp/white/live/list", false).add("pageNum", page).add("pageSize", 10).add("keyword", keyword)
            .toParser(object : BaseRespParser<VideoResp>() {}).await()

    //直播预告
    suspend fun getPreviewList(page: Int): BaseListBean<ArticleInfo> =
        getRequest("anjapp/white/live/previewList", false).add("pageNum", page).add("pageSize", 100)
            .toParser(object : BaseRespParser<BaseListBean<ArticleInfo>>() {}).await()

    //直播主持人发布
    suspend fun getLiveMaster(id: String?, artId: String?, page: Int): BaseListBean<LiveMasterInfo> =
        getRequest("anjapp/white/live/master/list", false).add("id", id).add("artId", artId)
            .add("pageNum", page).add("pageSize", 10)
            .toParser(object : BaseRespParser<BaseListBean<LiveMasterInfo>>() {}).await()
}
