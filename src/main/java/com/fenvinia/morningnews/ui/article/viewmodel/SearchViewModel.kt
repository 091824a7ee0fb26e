/*
 * Supplies the search screen with hot keywords through hotSearchLiveData and with paged keyword
 * results through listEvent.
 */
package com.fenvinia.morningnews.ui.article.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.article.model.HotSearchInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.ui.article.repositroy.ArticleRepository

/**
 * 搜索ViewModel
 */
class SearchViewModel : BaseViewModel() {

    val hotSearchLiveData = MutableLiveData<List<HotSearchInfo>>()

    fun getHotSearch(page: Int) {
        launchNoLoadNoToast({
            // Only the page's list is posted, which may be null; any failure is dropped by the
            // empty handler.
            hotSearchLiveData.postValue(ArticleRepository.getHotSearch(page).list)
        }, {})
    }

    fun getArticleList(page: Int, channelId: String?, keyword: String) {
        launchList({
            // Uses the same article list endpoint as the channel list, with the keyword added, and
            // styles results the same way before posting.
            val bean = ArticleRepository.getArticleList(page, channelId, keyword)
            bean.list?.let { ArticleFactory.getArticleListStyle(it) }
            listEvent.postValue(bean)
        })
    }
}
