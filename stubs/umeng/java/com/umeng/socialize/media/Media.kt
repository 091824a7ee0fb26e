// Stand-in for Umeng U-Share (not served): the shared web page and its thumbnail (only held, never sent).
package com.umeng.socialize.media

import android.content.Context

class UMImage(context: Context, val url: String?)

class UMWeb(val url: String?) {
    var title: String? = null
    var description: String? = null
    private var thumb: UMImage? = null

    fun setThumb(image: UMImage?) {
        thumb = image
    }
}
