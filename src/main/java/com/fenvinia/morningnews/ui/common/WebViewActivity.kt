/*
 * Shows a page in a WebView under a white title bar, taking its title and url from routing extras.
 */
package com.fenvinia.morningnews.ui.common

import android.webkit.WebView
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.ui.common.viewmodel.WebViewModel
import com.fenvinia.morningnews.util.MyWebViewClient

/**
 * 网页（协议、外链），参数 title、url
 */
open class WebViewActivity : BaseActivity<WebViewModel>() {

    // Filled from the intent extras by WebViewActivity$$ARouter$$Autowired
    @JvmField
    var title: String? = null

    @JvmField
    var url: String? = null

    override fun setContentId(): Int = R.layout.activity_web_view

    override fun initViews() {
        titleView?.setTitleWhite(title)
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = MyWebViewClient()
        webView.settings.javaScriptEnabled = true
        // JavaScript and the client are set before loading so that they apply to the first page; a
        // null url leaves the WebView empty.
        url?.let { webView.loadUrl(it) }
    }
}
