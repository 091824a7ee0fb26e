/*
 * Fetches a topic's detail and its paged article list from ArticleRepository and publishes them,
 * the detail through specialLiveData and each list page through the inherited listEvent, both with
 * postValue from inside BaseViewModel launch helpers.
 */
package com.fenvinia.morningnews.ui.article.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bs.base.http.BaseListBean
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.model.SpecialInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.ui.article.repositroy.ArticleRepository

/**
 * 专题ViewModel
 */
class SpecialViewModel : BaseViewModel() {

    /** 专题 */
    val specialLiveData = MutableLiveData<SpecialInfo>()

    /**
     * 获取专题详情
     * @param id      专题id
     * @param artId   文章id
     */
    fun getSpecialDetail(id: String?, artId: String?) {
        launchNoLoadToast({
            val specialInfo = ArticleRepository.getSpecialDetail(id, artId)
            specialLiveData.postValue(specialInfo)
        })
    }

    /**
     * 获取文章列表
     * @param page
     */
    fun getArticleList(specialId: String?, page: Int) {
        launchList({
            val bean = ArticleRepository.getArticleList(page, specialId)
            // The style pass is skipped for a null or empty list, and that list is still posted to
            // listEvent as an empty page.
            if (!bean.list.isNullOrEmpty()) {
                ArticleFactory.getArticleListStyle(bean.list!!)
            }

            // Only the list is copied into a fresh BaseListBean, so no other field of the
            // repository result is forwarded.
            val response = BaseListBean<ArticleInfo>()
            response.list = bean.list
            listEvent.postValue(response)
        })
    }
}
