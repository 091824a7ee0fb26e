/*
 * Shows one article as a full HTML page. initViews configures the WebView and asks
 * ArticleDetailViewModel for the article by id and artId. It then shows the body or a failure
 * message, depending on whether detailLiveData or articleFailLiveData responds. The load view
 * covers the page until one of them arrives.
 */
package com.fenvinia.morningnews.ui.article

import android.webkit.WebView
import com.bs.base.widget.LoadDataLayout
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleDetailViewModel
import com.fenvinia.morningnews.util.BUtil
import com.fenvinia.morningnews.util.MyWebViewClient

/**
 * H5 文章详情：正文整页显示在 WebView 中
 */
class H5DetailActivity : BaseActivity<ArticleDetailViewModel>() {

    // Filled from the intent extras by H5DetailActivity$$ARouter$$Autowired
    @JvmField
    var id: String? = null

    @JvmField
    var artId: String? = null

    override fun setContentId(): Int = R.layout.activity_h5_detail

    override fun initViews() {
        val webView = findViewById<WebView>(R.id.webView)
        val loadView = findViewById<LoadDataLayout>(R.id.load_detail)
        webView.webViewClient = MyWebViewClient()
        webView.settings.javaScriptEnabled = true
        // Page scripts reach BUtil.ArticleJsCallBack under the name articleJs. It is added before
        // loadDataWithBaseURL because WebView exposes new interfaces only to pages loaded
        // afterwards.
        webView.addJavascriptInterface(BUtil.ArticleJsCallBack(), "articleJs")

        loadView.showLoading()
        viewModel.getArticleInfo(id, artId)
        // Observing after the request starts loses nothing, because LiveData hands its latest
        // value to an observer once the activity is started.
        viewModel.detailLiveData.observe(this) {
            // Only published articles (artStatus 9) are shown, as in ArticleDetailActivity.
            if (it.artStatus != 9) {
                loadView.showEmpty(getString(R.string.article_fail))
                return@observe
            }
            loadView.showContent()
            titleView?.setTitleWhite(it.title)
            webView.loadDataWithBaseURL(null, BUtil.getHtmlData(it.content), "text/html", "utf-8", null)
        }
        viewModel.articleFailLiveData.observe(this) {
            loadView.showEmpty(getString(R.string.article_fail))
        }
    }
}
