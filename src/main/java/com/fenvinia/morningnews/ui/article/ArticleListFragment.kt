/*
 * Shows one channel's article list under a header carrying an image banner, and reports article
 * and banner clicks as analytics events tagged with the channel. newInstance sets the channel
 * fields, and getData passes channelId to the view model for each page. The banner is hidden until
 * bannerLiveData delivers a non-empty list. Clicking the banner opens an article through
 * ArticleUtil and logs an event.
 */
package com.fenvinia.morningnews.ui.article

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import cn.jzvd.Jzvd
import com.bs.base.utils.DensityUtil
import com.bs.base.widget.LoadDataLayout
import com.bs.base.widget.banner.SimpleImageBanner
import com.flyco.banner.anim.select.ZoomInEnter
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleViewModel
import com.fenvinia.morningnews.util.ArticleUtil
import com.fenvinia.morningnews.util.BDEventUtil
import org.json.JSONObject

/**
 * describe：频道 文章列表 fragment
 */
class ArticleListFragment : BaseRecyclerViewFragment<ArticleViewModel>() {

    /**
     * Set in initAdapter from the inflated header, so initBanner must run after initAdapter or
     * this lateinit access throws.
     */
    lateinit var banner: SimpleImageBanner
    /**
     * Sent with each page request and added to every click event; null when newInstance received
     * null.
     */
    var channelId: String? = null
    var channelName: String? = null

    companion object {
        fun newInstance(channelId: String?, channelName: String?): ArticleListFragment {
            val fragment = ArticleListFragment()
            fragment.channelId = channelId
            fragment.channelName = channelName
            return fragment
        }
    }

    override fun initAdapter() {
        mAdapter = ArticleAdapter()

        //初始化HeaderView
        val header = View.inflate(requireContext(), R.layout.view_article_list_header, null)
        banner = header.findViewById(uni.UNI0B6B8ED.R.id.banner)
        mAdapter?.addHeaderView(header)

        // Needs loadLayout created by bindViews beforehand, otherwise the !! throws.
        mAdapter?.setEmptyView(loadLayout!!)
        // Keeps the banner header visible while the empty or loading view is shown.
        mAdapter?.headerWithEmptyEnable = true

        //添加文章详情bd事件
        (mAdapter as ArticleAdapter).moreClickListener.add { info ->
            val json = JSONObject()
            json.put("id", info?.id)
            json.put("title", info?.title)
            json.put("channelId", channelId)
            json.put("channelName", channelName)
            BDEventUtil.appEvent("click_news_detail", json)
        }
    }

    override fun getData(page: Int) {
        // Stops any video playing inside list items before a page is requested, so playback does
        // not continue in rows being replaced.
        Jzvd.releaseAllVideos()
        viewModel.getArticleList(page, channelId)
    }

    override fun lazyInit(view: View?, savedInstanceState: Bundle?) {
        super.lazyInit(view, savedInstanceState)
        recyclerViewUtils?.call()
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        initBanner()

        // Null when the adapter or its header is missing, and then the load layout keeps its
        // default size.
        val headerHeight = mAdapter?.headerLayout?.measuredHeight
        //设置 LoadLayout 的高度
        headerHeight?.let {
            //屏幕剩余高度
            val screenRemain = DensityUtil.getScreenHeight(requireContext()) - DensityUtil.dp2px(requireContext(), 120f)
            loadLayout?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenRemain
            )
        }
    }

    override fun bindViews() {
        refreshLayout = view?.findViewById(R.id.refresh_layout)
        rvContent = view?.findViewById(R.id.rv_content)
        loadLayout = LoadDataLayout(requireContext())
        loadLayout?.build()
    }

    override fun setContentId(): Int {
        return R.layout.fragment_article_list
    }

    private fun initBanner() {
        //默认情况下隐藏
        banner.visibility = View.GONE

        //点击事件反馈
        banner.setOnItemClickL { position ->
            val data = viewModel.bannerLiveData?.value?.get(position)
            // Banner items with jumpType 1 open nothing and log no event.
            if (data?.jumpType == 1) return@setOnItemClickL
            ArticleUtil.articleOpen(data?.artType, data?.id, data?.artId)

            BDEventUtil.appEvent("click_news_banner", BDEventUtil.getArticleParam(data?.id, data?.title, channelId, channelName))
        }

        //根据需求展示隐藏banner
        viewModel.bannerLiveData.observe(this, Observer {
            // A null or empty list hides the banner, so a channel without banner data shows only
            // its list.
            if (it == null || it.isEmpty()) {
                banner.visibility = View.GONE

            } else {
                banner.visibility = View.VISIBLE
                // Items switch every 3 with a zoom-in animation, and startScroll begins the
                // automatic cycling.
                banner.setSelectAnimClass(ZoomInEnter::class.java)
                    .setSource(it)
                    .setDelay(3)
                    .setPeriod(3)
                banner.startScroll()
            }
        })
    }
}
