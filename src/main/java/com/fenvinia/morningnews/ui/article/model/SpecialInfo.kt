/*
 * Holds a special topic with its articles, nested child specials and share links; children starts
 * as an empty list, unlike the nullable lists elsewhere.
 */
package com.fenvinia.morningnews.ui.article.model

class SpecialInfo {
    var id: String? = null
    var specialName: String? = null
    var description: String? = null
    var artImage: String? = null
    var artChanList: List<ArticleInfo>? = null
    var children: List<SpecialInfo> = listOf()
    var shareUrl: String? = null
    var posterUrl: String? = null
    var shareImageUrl: String? = null
}
