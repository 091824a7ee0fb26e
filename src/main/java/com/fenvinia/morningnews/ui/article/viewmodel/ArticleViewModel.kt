/*
 * Pages a channel's article list into listEvent with its styles resolved, and on the first page
 * also refreshes the channel banner.
 */
package com.fenvinia.morningnews.ui.article.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.ui.article.repositroy.ArticleRepository

/**
 * 频道文章列表ViewModel
 */
class ArticleViewModel : BaseViewModel() {

    /** 频道轮播 */
    val bannerLiveData = MutableLiveData<List<ArticleInfo>>()

    //第一页时同时刷新轮播
    fun getArticleList(page: Int, channelId: String?) {
        if (page == 1) {
            // The banner has its own call with an empty error handler, so a banner failure never
            // reaches the list request that follows.
            launchNoLoadNoToast({ bannerLiveData.postValue(ArticleRepository.getBannerList(channelId)) }, {})
        }
        launchList({
            val bean = ArticleRepository.getArticleList(page, channelId)
            bean.list?.let { ArticleFactory.getArticleListStyle(it) }
            listEvent.postValue(bean)
        })
    }
}
