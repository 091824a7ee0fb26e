/*
 * The activity_epaper layout must hold the views that WebViewActivity's inherited code looks up,
 * because all behaviour comes from that class.
 */
package com.fenvinia.morningnews.ui.article

import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.common.WebViewActivity

/**
 * 电子报：与网页页相同（title、url），只换布局
 */
class EPaperActivity : WebViewActivity() {
    override fun setContentId(): Int = R.layout.activity_epaper
}
