/*
 * Builds the home screen. Toolbar shortcuts route to search, the e-paper page and the news flash
 * list, and the channel tabs are rebuilt from HomeViewModel each time mineChannelLiveData emits.
 * Loading starts in the loading state with getHomeChannel; success shows the content, and failure
 * shows an empty state whose retry repeats the request. initTab replaces the ViewPager's pages and
 * binds the TabLayout to them, and styleTab enlarges and bolds the selected tab's custom text.
 */
package com.fenvinia.morningnews.ui.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.utils.SPUtil
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseFragment
import com.fenvinia.morningnews.ui.article.ArticleListFragment
import com.fenvinia.morningnews.ui.article.model.ChannelInfo
import com.fenvinia.morningnews.ui.home.viewmodel.HomeViewModel
import com.fenvinia.morningnews.ui.home.weight.ChannelDialog
import com.fenvinia.morningnews.util.TextPageAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页：频道标签 + 每个频道一页文章列表
 */
class HomeFragment : BaseFragment<HomeViewModel>() {
    // Created on the first tap and reused afterwards, so later taps show the same dialog instance.
    var channelDialog: ChannelDialog? = null

    override fun setContentId(): Int = R.layout.fragment_home

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        tv_search.setOnClickListener {
            ARouter.getInstance().build("/ui/article/search").navigation()
        }
        iv_ePaper.setOnClickListener {
            // The e-paper url is read from the sp_ePaperUrl preference and is empty when that was
            // never set.
            ARouter.getInstance().build("/ui/article/ePaper")
                .withString("url", SPUtil.getString("sp_ePaperUrl", ""))
                .withString("title", "电子报")
                .navigation()
        }
        iv_kx.setOnClickListener {
            ARouter.getInstance().build("/ui/article/kxList").navigation()
        }
        // Closing the dialog posts the edited channels to mineChannelLiveData, which rebuilds the tabs.
        iv_more.setOnClickListener {
            if (channelDialog == null) channelDialog = ChannelDialog(this)
            channelDialog?.show()
        }

        tab_home.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = styleTab(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = styleTab(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewModel.mineChannelLiveData.observe(this) {
            load_home.showContent()
            // Channels that take no part in sorting stay in front of the user's own ones.
            initTab(viewModel.noSortChannel + it)
        }
        // Any error from the channel request replaces the page with an empty state; the retry
        // button restarts loading.
        viewModel.throwableEvent.observe(this) {
            load_home.showEmpty("频道加载失败")
        }
        load_home.getTvRetry()?.setOnClickListener {
            load_home.showLoading()
            viewModel.getHomeChannel()
        }
        load_home.showLoading()
        viewModel.getHomeChannel()
    }

    private fun initTab(channels: List<ChannelInfo>) {
        // Pages of the previous list are removed, so each position gets a fresh page of its new channel.
        val oldCount = vp_home.adapter?.count ?: 0
        vp_home.adapter = null
        // Committed at once, so the removals are done before the new adapter is set; allowing
        // state loss lets this run even after the fragment's state has been saved.
        childFragmentManager.beginTransaction().apply {
            for (i in 0 until oldCount) {
                // Looks pages up by the android:switcher:<pager id>:<position> tag that
                // FragmentPagerAdapter gives its fragments; with three old pages, positions 0, 1
                // and 2 are removed.
                childFragmentManager.findFragmentByTag("android:switcher:${vp_home.id}:$i")?.let { remove(it) }
            }
        }.commitNowAllowingStateLoss()

        vp_home.adapter = TextPageAdapter(
            childFragmentManager,
            channels.map { ArticleListFragment.newInstance(it.id, it.channelName) },
            channels.map { it.channelName ?: "" }
        )
        // The tab layout follows the pager both ways: a tapped tab switches the page and a swipe selects the tab.
        tab_home.setupWithViewPager(vp_home)
        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter's titles; channels[i] relies on there being one tab per channel.
        for (i in 0 until tab_home.tabCount) {
            val tab = tab_home.getTabAt(i)
            tab?.setCustomView(R.layout.item_tab_home)
            tab?.customView?.findViewById<TextView>(R.id.tv_tab)?.text = channels[i].channelName
            // Styles each tab once its custom view exists, since styleTab does nothing for a tab
            // without one.
            styleTab(tab, tab?.isSelected == true)
        }
    }

    private fun styleTab(tab: TabLayout.Tab?, selected: Boolean) {
        val tv = tab?.customView?.findViewById<TextView>(R.id.tv_tab) ?: return
        tv.isSelected = selected
        // Selected tabs use 18 and bold, the others 15 and regular; this setTextSize overload
        // takes sp.
        tv.textSize = if (selected) 18f else 15f
        tv.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
