/*
 * Shows one news article: its HTML body in a WebView above title and source details, a paged list
 * of comments, related articles, and like, collect, comment and share actions. initViews wires
 * everything once: requests go to ArticleDetailViewModel, and results come back through LiveData
 * observers that update the views. The latest article in detailLiveData is shared state, read at
 * click time by the share, comment, like and collect handlers. The load_detail layout shows
 * loading until the WebView reaches full progress, or shows the failure text if the article fails
 * or is not viewable.
 */
package com.fenvinia.morningnews.ui.article

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bs.base.utils.SPUtil
import com.bs.base.widget.LoadDataLayout
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.adapter.CommentAdapter
import com.fenvinia.morningnews.ui.article.model.CommentInfo
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleDetailViewModel
import com.fenvinia.morningnews.ui.article.weight.CommentEditDialog
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.util.ArticleUtil
import com.fenvinia.morningnews.util.BDEventUtil
import com.fenvinia.morningnews.util.BUtil
import com.fenvinia.morningnews.util.MyWebViewClient
import org.json.JSONObject

/**
 * 新闻详情
 */
class ArticleDetailActivity : BaseRecyclerViewActivity<ArticleDetailViewModel>() {

    // Filled from the intent extra "id" by ArticleDetailActivity$$ARouter$$Autowired
    @JvmField
    var id: String? = null
    // Filled from the intent extra "artId" by ArticleDetailActivity$$ARouter$$Autowired
    @JvmField
    var artId: String? = null
    /**
     * Built once in initShare; until then the title-bar share click does nothing because of the
     * null-safe call.
     */
    var shareDialog: ShareDialog? = null
    /**
     * Created on the first comment click and reused, so the dialog keeps one submit listener.
     */
    var commentEditDialog: CommentEditDialog? = null

    /**
     * 初始化布局
     */
    override fun setContentId(): Int {
        return R.layout.activity_article_detail
    }

    /**
     * 初始化适配器
     */
    override fun initAdapter() {
        mAdapter = CommentAdapter()
        // curPos records which row asked for a like, so the like response handled below knows
        // which item to update.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val info = mAdapter?.getItem(position) as CommentInfo
            (mAdapter as CommentAdapter).curPos = position
            // Only liking is sent; taps on other child views, or on an already-liked comment, make
            // no request.
            if (view.id == R.id.tv_liked && !info.isLiked) {
                viewModel.hotCommentLiked(info.id, true)
            }
        }

        // Marks the row at curPos as liked and adds one to its count as text, for example "12"
        // becomes "13", then redraws the list.
        viewModel.commentListLikeLiveData.observe(this) {
            val item = mAdapter?.getItem((mAdapter as CommentAdapter).curPos) as CommentInfo
            item.isLiked = true
            (mAdapter?.getItem((mAdapter as CommentAdapter).curPos) as CommentInfo).zanNum = ((mAdapter?.getItem((mAdapter as CommentAdapter).curPos) as CommentInfo).zanNum?.toInt()?.plus(1)).toString()
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 列表调用
     */
    override fun getData(page: Int) {
        // Requests comments 10 per page for both ids.
        viewModel.commentList(id, artId, "2", page, 10)
    }

    /**
     * 初始化布局
     */
    override fun initViews() {
        super.initViews()
        // The comment list's own empty view is hidden; the hot-comment section is hidden by the
        // listEvent observer instead.
        recyclerViewUtils?.setShowEmpty(false)
        recyclerViewUtils?.setEmptyRes("暂无评论快来发一条吧", R.drawable.ic_empty_common)
        recyclerViewUtils?.closeRefresh()
        titleView?.setTitleWhite()
        titleView?.right_res?.setImageResource(R.drawable.ic_detail_share_top)
        titleView?.right_res?.setOnClickListener {
            shareDialog?.show()
            var params = JSONObject()
            params.put("id", viewModel.detailLiveData.value?.id)
            params.put("title", viewModel.detailLiveData.value?.title)
            BDEventUtil.appEvent("click_newsdetail_topshare", params)
        }
        titleView?.right_res?.visibility = View.VISIBLE

        // An empty result hides the hot-comment section only on page 1, so an empty later page
        // keeps the rows already shown.
        viewModel.listEvent.observe(this) { t ->
            if (t.list.isNullOrEmpty() && recyclerViewUtils?.mPage == 1) {
                findViewById<LinearLayout>(R.id.ll_hotComment).visibility = View.GONE
                return@observe
            }
            findViewById<LinearLayout>(R.id.ll_hotComment).visibility = View.VISIBLE
        }

        // initDetail starts the article request before the other observers are attached; LiveData
        // still hands the latest value to observers added later.
        initDetail()
        initComment()
        initShare()
        initWebView()
        initAboutPush()
        initClick()
    }

    /**
     * 初始化详情
     */
    private fun initDetail() {
        // The request is sent before observing; the observer still gets the value if it arrives
        // first.
        viewModel.getArticleInfo(id, artId)
        viewModel.detailLiveData.observe(this) {
            var params = JSONObject()
            params.put("id", it.id)
            params.put("title", it.title)
            BDEventUtil.appEvent("show_newsdetail", params)
            // Only artStatus 9 renders the article; null or any other value shows the failure
            // message instead.
            if (it.artStatus != null && it.artStatus == 9) {
                recyclerViewUtils?.call()
                val content = BUtil.getHtmlData(it.content)
                // The body goes through BUtil.getHtmlData and is loaded with no base URL, so
                // relative links have no origin to resolve against.
                findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
                findViewById<TextView>(R.id.tv_title).text = it.title
                findViewById<TextView>(R.id.tv_sourceName).text = it.sourceName
                findViewById<TextView>(R.id.tv_time).text = it.publishTime

                // When originalFlag is 1, the first source row is hidden and the second one shows
                // the source with publishTimeYDH.
                if (it.originalFlag == 1) {
                    findViewById<LinearLayout>(R.id.ll_source1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_source2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_sourceName2).text = it.sourceName
                    findViewById<TextView>(R.id.tv_time2).text = it.publishTimeYDH
                }

                // The collect icon starts selected only when isEnshrine is the string "1".
                findViewById<ImageView>(R.id.iv_collection).isSelected = "1" == it.isEnshrine
                if (it.description.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_des).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_des).text = it.description
                }

                // Only the hint text changes here; the click handler in initComment does the
                // actual blocking.
                if (!it.isCommentOpen) {
                    findViewById<TextView>(R.id.tv_comment).text = getString(R.string.cannot_comment)
                }

                if (it.isZanOpen) {
                    findViewById<ImageView>(R.id.iv_liked).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_liked).visibility = View.GONE
                }

                // Related articles use the artId from the response, not the intent extra.
                viewModel.getRelatedArticle(it.artId)
            } else {
                findViewById<LoadDataLayout>(R.id.load_detail).showEmpty(getString(R.string.article_fail))
            }
        }

        // Cleared by the WebView reaching 100 percent progress, or replaced by the failure
        // message.
        findViewById<LoadDataLayout>(R.id.load_detail).showLoading()
        viewModel.articleFailLiveData.observe(this) {
            findViewById<LoadDataLayout>(R.id.load_detail).showEmpty(getString(R.string.article_fail))
        }
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.iv_liked).setOnClickListener {
            if (!checkLogin(true)) {
                return@setOnClickListener
            }
            // If the article has not loaded yet, the like goes ahead without the isZanOpen check.
            if (viewModel.detailLiveData.value != null && !viewModel.detailLiveData.value!!.isZanOpen) {
                toastError(getString(R.string.cannot_like))
                return@setOnClickListener
            }
            // The icon is selected right after the request is sent, and there is no path to
            // unlike, so each screen sends at most one article like.
            if (!findViewById<ImageView>(R.id.iv_liked).isSelected) {
                viewModel.likedArticle(id, artId)
                findViewById<ImageView>(R.id.iv_liked).isSelected = true
            }
        }

        findViewById<ImageView>(R.id.iv_collection).setOnClickListener {
            if (!checkLogin(true)) {
                return@setOnClickListener
            }
            // The icon's current state picks collect or uncollect; it changes only when
            // collectionLiveData reports the result.
            if (findViewById<ImageView>(R.id.iv_collection).isSelected) {
                viewModel.articleUnCollection(id, artId)
            } else {
                viewModel.articleCollection(id, artId, viewModel.detailLiveData.value?.artType)
            }
        }
        viewModel.collectionLiveData.observe(this) {
            findViewById<ImageView>(R.id.iv_collection).isSelected = it
        }
    }


    private fun initComment() {
        // On success the dialog is dismissed but kept, so the next comment reuses it.
        viewModel.commentLiveData.observe(this) {
            toastSuccess(getString(R.string.success_comment))
            if (commentEditDialog != null) {
                commentEditDialog!!.dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            // The open-for-comments check runs before the login check, so a closed article never
            // prompts login.
            if (viewModel.detailLiveData.value != null && !viewModel.detailLiveData.value!!.isCommentOpen) {
                toastError(getString(R.string.cannot_comment))
                return@setOnClickListener
            }
            if (!checkLogin(true)) {
                return@setOnClickListener
            }
            if (commentEditDialog == null) {
                commentEditDialog = CommentEditDialog(this)
                // The listener reads detailLiveData when the user submits, so it sends the article
                // loaded at that moment.
                commentEditDialog!!.setListener {
                    viewModel.commentArticle(viewModel.detailLiveData.value?.id, viewModel.detailLiveData.value?.title, it, viewModel.detailLiveData.value?.artChannelId)
                }
            }
            commentEditDialog?.show()
        }
    }


    private fun initShare() {
        if (shareDialog == null) {
            shareDialog = ShareDialog(this)
            shareDialog!!.setShareListener(object : ShareDialog.ShareListener {
                // Every getter reads detailLiveData when the dialog asks, returning null until the
                // article loads.
                override fun getShareUrl() = viewModel.detailLiveData.value?.shareUrl
                override fun getShareTitle() = viewModel.detailLiveData.value?.title
                override fun getCopyText() = viewModel.detailLiveData.value?.shareUrl
                override fun getPosterUrl() = viewModel.detailLiveData.value?.posterUrl
                override fun getShareImageUrl() = viewModel.detailLiveData.value?.shareImageUrl

                override fun reportArticle(): Boolean? {
                    // The login result is ignored; the default report behaviour runs either way.
                    checkLogin(true)
                    return super.reportArticle()
                }

                override fun textSizeClick(): Boolean? {
                    return true
                }
            })
        }
        // The bottom share button opens the same dialog as the title-bar button and reports its
        // own event name.
        findViewById<ImageView>(R.id.iv_share)?.setOnClickListener {
            shareDialog?.show()

            var params = JSONObject()
            params.put("id", viewModel.detailLiveData.value?.id)
            params.put("title", viewModel.detailLiveData.value?.title)
            BDEventUtil.appEvent("click_newsdetail_bottomshare", params)
        }
    }


    private fun initAboutPush() {
        val adapter = ArticleAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Items with jumpType 1 ignore taps; any other opens through ArticleUtil by artType
            // and both ids.
            if (item.jumpType == 1) {
                return@setOnItemClickListener
            }
            ArticleUtil.articleOpen(item.artType, item.id, item.artId)
        }

        findViewById<RecyclerView>(R.id.rv_about_push).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_about_push).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        viewModel.relatedArticleLiveData.observe(this) {
            adapter.setList(it)
        }
    }


    private fun initWebView() {
        findViewById<WebView>(R.id.webView).webViewClient = MyWebViewClient()
        // Page scripts can call BUtil.ArticleJsCallBack through the global name "articleJs", which
        // needs JavaScript enabled below.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(BUtil.ArticleJsCallBack(), "articleJs")
        val settings = findViewById<WebView>(R.id.webView).settings
        settings.javaScriptEnabled = true
        // The saved size index maps 0 to 75, 1 (the default) to 100, 2 to 150 and 3 to 200
        // percent; any other value keeps the WebView default.
        when (SPUtil.getInt("sp_cacheTextSize", 1)) {
            0 -> settings.textZoom = 75
            1 -> settings.textZoom = 100
            2 -> settings.textZoom = 150
            3 -> settings.textZoom = 200
        }
        findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The lookup guards against a layout with no load_detail before calling
                // showContent.
                if (newProgress == 100 && findViewById<View?>(R.id.load_detail) != null) {
                    findViewById<LoadDataLayout>(R.id.load_detail).showContent()
                }
            }
        }

        findViewById<WebView>(R.id.webView).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val hitTestResult = findViewById<WebView>(R.id.webView).hitTestResult
                // Only a long press on an image, linked or not, opens the image dialog with its
                // URL.
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    val picUrl = hitTestResult.extra
                    if (picUrl != null) {
                        BUtil.showH5ImageDialog(this@ArticleDetailActivity, picUrl)
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still runs its own
                // long-press handling.
                return false
            }
        })
    }

    override fun onBackPressed() {
        // Back steps through the WebView's page history first and only leaves the screen when
        // there is none.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            finish()
            super.onBackPressed()
        }
    }
}
