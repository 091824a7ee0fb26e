/*
 * Loads and acts on one article, video or live detail on top of BaseViewModel's launch helpers,
 * and pushes each result into its own LiveData for the screen to observe. An article detail
 * failure goes to articleFailLiveData and a video detail failure to throwableEvent.
 * Related-article failures are dropped, and comment pages go to the shared listEvent. The like,
 * collect, uncollect and comment calls post their LiveData only after the request has returned
 * without throwing.
 */
package com.fenvinia.morningnews.ui.article.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bs.base.base.BaseApplication
import com.bs.base.utils.ToastUtil
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.ui.article.repositroy.ArticleRepository

/**
 * 文章、视频、直播详情ViewModel。只有详情加载失败才会发出 throwableEvent
 */
class ArticleDetailViewModel : BaseViewModel() {

    val detailLiveData = MutableLiveData<ArticleInfo>()
    val articleFailLiveData = MutableLiveData<Boolean>()
    val relatedArticleLiveData = MutableLiveData<List<ArticleInfo>>()
    /**
     * Carries the liked flag that was sent once commentLike succeeds, not a state read back from
     * the server.
     */
    val commentListLikeLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true after a successful collect and to false after a successful uncollect, so
     * observers can set the collect button from it directly.
     */
    val collectionLiveData = MutableLiveData<Boolean>()
    val commentLiveData = MutableLiveData<Boolean>()

    fun getArticleInfo(id: String?, artId: String?) {
        launchNoLoadNoToast({
            detailLiveData.postValue(ArticleRepository.getArticleInfo(id, artId))
        }, {
            articleFailLiveData.postValue(true)
        })
    }

    fun getVideoDetail(id: String?, artId: String?) {
        launchNoLoadNoToast({
            detailLiveData.postValue(ArticleRepository.getVideoDetail(id, artId))
        }, {
            throwableEvent.postValue(it)
        })
    }

    fun getRelatedArticle(artId: String?) {
        launchNoLoadNoToast({
            val list = ArticleRepository.getRelatedArticle(artId)
            // Styles are resolved before posting, so observers get entries whose viewStyle is
            // already set.
            ArticleFactory.getArticleListStyle(list)
            relatedArticleLiveData.postValue(list)
        }, {})
    }

    fun commentList(id: String?, artId: String?, type: String, page: Int, pageSize: Int) {
        launchList({
            listEvent.postValue(ArticleRepository.getCommentList(id, artId, type, page, pageSize))
        })
    }

    fun hotCommentLiked(commentId: String?, liked: Boolean) {
        launchNoLoadToast({
            ArticleRepository.commentLike(commentId, liked)
            commentListLikeLiveData.postValue(liked)
        })
    }

    fun likedArticle(id: String?, artId: String?) {
        // Posts nothing on success, unlike VideoViewModel.likedArticle, which also sets
        // likedLiveData.
        launchNoLoadToast({ ArticleRepository.likeArticle(id, artId) })
    }

    fun articleCollection(id: String?, artId: String?, artType: String?) {
        launchNoLoadToast({
            ArticleRepository.collect(id, artId, artType)
            // The toast comes before the post, and both are skipped when collect throws.
            ToastUtil.showSuccess(BaseApplication.baseApplication.getString(R.string.success_collection))
            collectionLiveData.postValue(true)
        })
    }

    fun articleUnCollection(id: String?, artId: String?) {
        launchNoLoadToast({
            ArticleRepository.unCollect(id, artId)
            ToastUtil.showSuccess(BaseApplication.baseApplication.getString(R.string.cancel_collection))
            collectionLiveData.postValue(false)
        })
    }

    /**
     * 评论
     * @param id           详情的 id
     * @param artChannelId 详情的 artChannelId
     */
    fun commentArticle(id: String?, title: String?, content: String, artChannelId: String?) {
        // commentLiveData only ever receives true; a failed submit posts nothing here.
        launchLoad("正在提交", {
            ArticleRepository.commentArticle(id, title, content, artChannelId)
            commentLiveData.postValue(true)
        })
    }
}
