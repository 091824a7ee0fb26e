/*
 * Extends the JZ player with an optional callback run after startVideo and a poster scale picked
 * by video style.
 */
package com.fenvinia.morningnews.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import cn.jzvd.JzvdStd

/** 播放器：开始播放回调，竖版视频封面完整显示 */
class MyJzvdPlayer : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var onStart: (() -> Unit)? = null

    fun setStartListener(l: () -> Unit) {
        onStart = l
    }

    /** 视频样式：1 竖版，其它横版 */
    fun setVideoStyle(style: Int) {
        // Style 1 fits the whole poster; any other value crops it to fill the frame.
        posterImageView.scaleType =
            if (style == 1) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    }

    override fun startVideo() {
        super.startVideo()
        onStart?.invoke()
    }
}
