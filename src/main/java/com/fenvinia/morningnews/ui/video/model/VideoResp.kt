/*
 * Carries one video feed response; both fields default to null, so readers must handle either
 * being absent.
 */
package com.fenvinia.morningnews.ui.video.model

import com.bs.base.http.BaseListBean
import com.fenvinia.morningnews.ui.article.model.ArticleInfo

class VideoResp {
    //一个响应体会返回list一个是列表，一个是轮播列表
    var list: BaseListBean<ArticleInfo>? = null
    var livePreviewList: List<ArticleInfo>? = null
}
