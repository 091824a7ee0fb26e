/*
 * Holds one opening-screen item: its media type, image address and link.
 */
package com.fenvinia.morningnews.ui.launcher.model

class OpenScreenInfo {
    var id: String? = null
    var type: String? = null //1 图片 2 多图(逗号分隔) 3 gif 4 视频
    var imageUrl: String = ""
    var linkUrl: String? = null
}
