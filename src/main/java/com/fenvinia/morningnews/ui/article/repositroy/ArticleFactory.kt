/*
 * Assigns list view styles to ArticleInfo entries in place before adapters show them.
 * getArticleListStyle keeps a server-given style and infers the rest, recursing into artChanList.
 * getSpecialChild overwrites every style.
 */
package com.fenvinia.morningnews.ui.article.repositroy

import com.fenvinia.morningnews.ui.article.model.ArticleInfo

/**
 * 列表样式：0 纯文字 1 右图 2 大图 3 三图 4 专题 5 广告 6 视频 7 直播 8 消息 9 频道组 10 快讯
 */
object ArticleFactory {

    //服务端给了 viewStyle 就沿用，否则按类型和图片推断；子列表一并处理
    fun getArticleListStyle(list: List<ArticleInfo>) {
        list.forEach {
            // Rules are checked top to bottom: a video with three images gets 6, not 3, and an
            // entry with only appImageTwo set gets 0.
            if (it.viewStyle < 0) it.viewStyle = when {
                it.artType == "video" -> 6
                it.artType == "live" -> 7
                it.artType == "special" -> 4
                !it.appImageThree.isNullOrEmpty() -> 3
                !it.appImageOne.isNullOrEmpty() -> 1
                else -> 0
            }
            it.artChanList?.let { l -> getArticleListStyle(l) }
        }
    }

    //专题下的子文章只用文字或右图样式
    fun getSpecialChild(list: MutableList<ArticleInfo>) {
        // Any earlier style is overwritten, even one set by the server or by getArticleListStyle.
        list.forEach { it.viewStyle = if (it.appImageOne.isNullOrEmpty()) 0 else 1 }
    }
}
