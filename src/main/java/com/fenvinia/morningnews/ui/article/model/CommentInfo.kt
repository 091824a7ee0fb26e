/*
 * Holds one comment with its like state, like count, author and creation time.
 */
package com.fenvinia.morningnews.ui.article.model

class CommentInfo {
    var id: String? = null
    var isLiked: Boolean = false
    var zanNum: String? = null
    var userImage: String? = null
    var userName: String? = null
    var content: String? = null
    var createTime: String? = null //yyyy-MM-dd HH:mm:ss
}
