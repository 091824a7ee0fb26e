/*
 * Runs a keyword search over either videos or live streams, chosen by type, and shows the results
 * in an ArticleAdapter list with a live preview header. bindViews builds loadLayout, and
 * initAdapter then uses it as the empty view, so bindViews must run first. Item clicks store the
 * tapped entry in curArticleInfo. The share dialog and the like observer both read that shared
 * field later, so they always act on the last item tapped. The height of loadLayout is reset on
 * start and on each search, and set to zero when preview data arrives.
 */
package com.fenvinia.morningnews.ui.video

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import cn.jzvd.Jzvd

import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.utils.AppUtil
import com.bs.base.utils.DensityUtil
import com.bs.base.widget.LoadDataLayout
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.ui.video.adapter.LiveFeatureAdapter
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel
import com.fenvinia.morningnews.util.ArticleUtil

import me.ixrotia.textbanner.TextBanner

class VideoSearchActivity : BaseRecyclerViewActivity<VideoViewModel>() {


    // 1: search videos, otherwise search live streams
    @JvmField
    var type: Int = 1

    var curArticleInfo: ArticleInfo? = null
    var shareDialog: ShareDialog? = null

    private fun search() {
        // Screen height minus 92dp, for example 2000px - 92×3 = 1724px at density 3.
        val height = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 92f)
        loadLayout?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
        findViewById<LinearLayout>(R.id.ll_result).visibility = View.VISIBLE
        (mAdapter as ArticleAdapter).searchValue = findViewById<EditText>(R.id.et_search).toText
        recyclerViewUtils?.call()
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()
        initHeader()
        mAdapter?.headerWithEmptyEnable = true
        // A non-null assertion, so it throws if bindViews has not created loadLayout yet.
        mAdapter?.setEmptyView(loadLayout!!)
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            curArticleInfo = mAdapter?.getItem(position) as ArticleInfo
            if (view.id == R.id.tv_share) {
                showShare()
            } else if (view.id == R.id.tv_zan) {
                // A like is only requested once per item, while the local copy still shows it as
                // not liked.
                if (curArticleInfo != null && !curArticleInfo!!.isLiked) {
                    viewModel.likedArticle(curArticleInfo?.id, curArticleInfo?.artId)
                }
            }

        }

        // Updates the item locally instead of reloading it. For example, a clickNum of "12"
        // becomes "13".
        viewModel.likedLiveData.observe(this) {
            curArticleInfo?.isLiked = true
            curArticleInfo?.clickNum =
                curArticleInfo?.clickNum?.toInt()?.plus(1).toString()
            mAdapter?.notifyDataSetChanged()
        }
    }

    protected override fun setContentId(): Int {
        return R.layout.activity_video_search
    }

    /**
     * The page number and the current text of the search box are sent to the video or the live
     * query, depending on type.
     */
    override fun getData(page: Int) {
        if (type == 1) {
            viewModel.getVideoList(
                page,
                findViewById<EditText>(R.id.et_search).toText
            )
        } else {
            viewModel.getLiveList(
                page,
                findViewById<EditText>(R.id.et_search).toText
            )
        }
    }


    override fun initViews() {
        super.initViews()

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                //隐藏软键盘
                AppUtil.hideSoftInput(findViewById<EditText>(R.id.et_search), this)
            }
            // Returning false lets the keyboard's own handling of the action continue after the
            // search.
            false
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        val height = DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 92f)

        loadLayout?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
    }


    private fun showShare() {

        // The dialog is built once and reused. Its listener reads curArticleInfo each time it is
        // asked, so a reused dialog still shares the newest tapped item.
        if (shareDialog == null) {
            shareDialog = ShareDialog(this).apply {
                setShareListener(object : ShareDialog.ShareListener {
                    // The copy text and the share URL both come from shareUrl.
                    override fun getCopyText(): String? {
                        return curArticleInfo?.shareUrl
                    }

                    override fun getShareUrl(): String? {
                        return curArticleInfo?.shareUrl
                    }

                    override fun getShareTitle(): String? {
                        return curArticleInfo?.title
                    }

                    override fun getPosterUrl(): String? {
                        return curArticleInfo?.posterUrl
                    }

                    override fun getShareImageUrl(): String? {
                        return curArticleInfo?.shareImageUrl
                    }

                    override fun isShowTextSize(): Boolean {
                        return false
                    }

                })
            }
        }
        shareDialog?.show()
    }

    lateinit var rlKx: RelativeLayout
    lateinit var textBanner: TextBanner
    lateinit var tvCount: TextView
    /**
     * Must run after mAdapter is assigned, because the header is added to it. initTextSW is called
     * at the end so that rlKx, textBanner and tvCount are bound before the observer can touch
     * them.
     */
    fun initHeader() {
        val view = View.inflate(this, R.layout.header_live_list, null)
        rlKx = view.findViewById<RelativeLayout>(R.id.rl_kx)
        textBanner = view.findViewById<TextBanner>(R.id.textBanner)
        tvCount = view.findViewById<TextView>(uni.UNI0B6B8ED.R.id.tv_count)
        view.findViewById<LinearLayout>(R.id.ll_img).setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/video/livePreview").navigation()
        }
        mAdapter?.addHeaderView(view)
        initTextSW()
    }

    private fun initTextSW() {
        rvContent?.setItemViewCacheSize(5)
        viewModel.livePreviewLiveData.observe(this) {
            // A null or empty list hides the whole preview block.
            if (it.isNullOrEmpty()) {
                rlKx.visibility = View.GONE
            } else {
                // Collapses the empty view to zero height so it takes no space under the preview
                // header.
                loadLayout?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    0
                )

                rlKx.visibility = View.VISIBLE
                // The count is the number of preview entries, for example 3, shown in its own
                // colour between the two text fragments.
                tvCount.text = HtmlCompat.fromHtml(
                    "<font >共</font><font color=\"#2197F1\">${it.size}</font><font >场</font>",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                val adapter = LiveFeatureAdapter(this, it)
                adapter.setItemClickListener(object : LiveFeatureAdapter.liveClickListener {
                    override fun onItemClick(articleInfo: ArticleInfo) {
                        // Tapping a banner entry is handled by ArticleUtil.articleClick.
                        ArticleUtil.articleClick(articleInfo)
                    }
                })
                textBanner.adapter = adapter
                textBanner.startAutoPlay()
                if (it.size > 0) {
                    textBanner.visibility = View.VISIBLE
                } else {
                    textBanner.visibility = View.GONE
                }
            }
        }
    }

    override fun bindViews() {
        refreshLayout = findViewById(R.id.refresh_layout)
        rvContent = findViewById(R.id.rv_content)
        // loadLayout is created and built here, because initAdapter and the height changes all
        // depend on it.
        loadLayout = LoadDataLayout(this)
        loadLayout?.build()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases any Jzvd players that are still open, so playback does not outlive the screen.
        Jzvd.releaseAllVideos()
    }
}
