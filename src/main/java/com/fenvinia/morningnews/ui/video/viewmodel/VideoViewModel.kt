/*
 * Pages video, live, preview and collection lists through postArticles, which resolves styles
 * before posting to listEvent. Live comments and master posts go to listEvent unstyled. A like
 * posts true to likedLiveData after it succeeds.
 */
package com.fenvinia.morningnews.ui.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bs.base.http.BaseListBean
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.ui.article.repositroy.ArticleRepository

/**
 * 视频、直播、收藏列表ViewModel
 */
class VideoViewModel : BaseViewModel() {

    /** 点赞成功 */
    val likedLiveData = MutableLiveData<Boolean>()

    /** 直播预告 */
    val livePreviewLiveData = MutableLiveData<List<ArticleInfo>>()

    fun getVideoList(page: Int, keyword: String? = null) {
        launchList({ postArticles(ArticleRepository.getVideoList(page, keyword)) })
    }

    //第一页同时给出直播预告
    fun getLiveList(page: Int, keyword: String? = null) {
        launchList({
            val resp = ArticleRepository.getLiveList(page, keyword)
            // Previews are posted only for page 1, as an empty list when the response has none, so
            // later pages leave them alone.
            if (page == 1) livePreviewLiveData.postValue(resp.livePreviewList ?: listOf())
            // A missing list becomes an empty BaseListBean, so listEvent still gets a page and
            // paging can end.
            postArticles(resp.list ?: BaseListBean())
        })
    }

    fun getPreviewList(page: Int) {
        // The repository asks for 100 previews per page instead of the usual 10.
        launchList({ postArticles(ArticleRepository.getPreviewList(page)) })
    }

    //type 1 文章 2 视频
    fun getCollectionList(page: Int, type: String) {
        launchList({ postArticles(ArticleRepository.getCollectionList(page, type)) })
    }

    fun likedArticle(id: String?, artId: String?) {
        launchNoLoadToast({
            ArticleRepository.likeArticle(id, artId)
            likedLiveData.postValue(true)
        })
    }

    fun getLiveComment(id: String?, artId: String?, page: Int) {
        // Live comments always request type "1" with 10 per page.
        launchList({ listEvent.postValue(ArticleRepository.getCommentList(id, artId, "1", page, 10)) })
    }

    fun getLiveMaster(id: String?, artId: String?, page: Int) {
        launchList({ listEvent.postValue(ArticleRepository.getLiveMaster(id, artId, page)) })
    }

    private fun postArticles(bean: BaseListBean<ArticleInfo>) {
        bean.list?.let { ArticleFactory.getArticleListStyle(it) }
        listEvent.postValue(bean)
    }
}
