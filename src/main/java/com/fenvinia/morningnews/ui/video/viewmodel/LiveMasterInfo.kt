/*
 * Holds one post from the live master list, with its text and media.
 */
package com.fenvinia.morningnews.ui.video.viewmodel

class LiveMasterInfo {
    var createTime: String? = null
    var content: String? = null
    var type: String? = null //image video
    var imageUrl: String? = null //逗号分隔
    var videoUrl: String? = null
}
