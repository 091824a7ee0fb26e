/*
 * Loads every link a page requests back into the same WebView; returning true keeps the system
 * from handling it.
 */
package com.fenvinia.morningnews.util

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** 链接在当前 WebView 内打开 */
class MyWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }
}
