/*
 * Wraps one picture address, which FeedbackViewModel uploads unless it starts with http.
 */
package com.fenvinia.morningnews.ui.mine.model

/** url: 网络地址或本地文件路径 */
class PictureInfo {
    var url: String? = null
}
