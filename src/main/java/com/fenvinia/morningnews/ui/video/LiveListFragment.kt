/*
 * Shows a paged list of live articles under a header that counts upcoming live items and rotates
 * them in a banner, and handles like, share and detail taps on rows. initAdapter builds the
 * adapter, then the header, then the click handlers and LiveData observers. The header's lateinit
 * views must be bound before the preview observer first fires. curArticleInfo holds the row whose
 * child view was last tapped, and the like observer and the share dialog both read it.
 */
package com.fenvinia.morningnews.ui.video

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import cn.jzvd.Jzvd
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.bean.MessageEvent
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.ui.launcher.MainActivity
import com.fenvinia.morningnews.ui.video.adapter.LiveFeatureAdapter
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel
import com.fenvinia.morningnews.util.ArticleUtil
import com.fenvinia.morningnews.util.BDEventUtil
import me.ixrotia.textbanner.TextBanner
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class LiveListFragment : BaseRecyclerViewFragment<VideoViewModel>() {
    /**
     * Created on the first share and reused after that. Its listener reads curArticleInfo each
     * time it is called, so it shares whichever row was tapped last.
     */
    var shareDialog: ShareDialog? = null
    /**
     * Set on every child-view tap, before the like or share action runs, so the later like result
     * updates this row.
     */
    var curArticleInfo: ArticleInfo? = null

    lateinit var rlKx: RelativeLayout

    lateinit var textBanner: TextBanner

    lateinit var tvCount: TextView

    override fun initAdapter() {
        // The adapter must exist before initHeader, which adds the header view to it.
        mAdapter = ArticleAdapter()
        initHeader()
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            curArticleInfo = mAdapter?.getItem(position) as ArticleInfo
            when (view.id) {
                R.id.tv_share -> {
                    showShare()
                }

                R.id.tv_zan -> {
                    // Rows already liked send no second request.
                    if (curArticleInfo != null && !curArticleInfo!!.isLiked) {
                        viewModel.likedArticle(
                            curArticleInfo?.id,
                            curArticleInfo?.artId
                        )
                    }
                }
            }
        }
        viewModel.likedLiveData.observe(this) {
            // Marks the remembered row liked and adds one to its string count, so "41" becomes
            // "42" and a null count becomes "1".
            curArticleInfo?.isLiked = true
            curArticleInfo?.let {
                it.clickNum = (it.clickNum?.toInt() ?: 0).plus(1).toString()
            }
            // Refreshes every row because the changed row's position is not kept.
            mAdapter?.notifyDataSetChanged()
        }

        (mAdapter as ArticleAdapter).moreClickListener.add { info ->
            val jsonObject = JSONObject()
            jsonObject.put("id", info?.id)
            jsonObject.put("title", info?.title)
            BDEventUtil.appEvent("click_live_detail", jsonObject)
        }
    }

    override fun getData(page: Int) {
        // Stops any playing video before a page load replaces the rows.
        Jzvd.releaseAllVideos()
        viewModel.getLiveList(page)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        recyclerViewUtils?.call()

        requireView().findViewById<TextView>(R.id.tv_video).setOnClickListener {
            // No local change is made; the tap only posts code 102 with the video tab for bus
            // subscribers.
            EventBus.getDefault().post(MessageEvent(102, MainActivity.tab_video))
        }

        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            // Opens search with type 2, then logs the tap.
            ARouter.getInstance().build("/ui/video/search")
                .withInt("type", 2)
                .navigation()

            BDEventUtil.appEvent("click_live_search")

        }
    }

    fun initHeader() {
        // Inflated without a parent because the adapter attaches it as a header.
        val view = View.inflate(
            requireContext(),
            R.layout.header_live_list,
            null
        )
        rlKx = view.findViewById(R.id.rl_kx)
        textBanner = view.findViewById(R.id.textBanner)
        // This id comes from the uni.UNI0B6B8ED R class, not the app's R.
        tvCount = view.findViewById(uni.UNI0B6B8ED.R.id.tv_count)

        view.findViewById<LinearLayout>(R.id.ll_img).setOnClickListener {
            ARouter.getInstance().build("/ui/video/livePreview").navigation()
        }
        mAdapter?.addHeaderView(view)
        // Must run after the lateinit views above are bound, because its observer writes to them.
        initTextSW()
    }

    private fun initTextSW() {
        // Keeps up to 5 off-screen rows bound.
        rvContent?.setItemViewCacheSize(5)
        viewModel.livePreviewLiveData.observe(this) {
            // A null or empty preview list hides the whole header block.
            if (it == null || it.isEmpty()) {
                rlKx.visibility = View.GONE
            } else {
                rlKx.visibility = View.VISIBLE
                // Shows the count in blue between two plain characters, so three items display as
                // 共3场.
                tvCount.text = HtmlCompat.fromHtml(
                    "<font >共</font><font color=\"#2197F1\">${it.size}</font><font >场</font>",
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                // A new adapter is built on every emission, and auto-play is started again on it.
                val mLiveFeatureAdapter = LiveFeatureAdapter(requireContext(), it)
                mLiveFeatureAdapter.setItemClickListener(object :
                    LiveFeatureAdapter.liveClickListener {
                    override fun onItemClick(info: ArticleInfo) {
                        ArticleUtil.articleClick(info)
                    }
                })
                textBanner.setAdapter(mLiveFeatureAdapter)
                textBanner.startAutoPlay()
                if (it.size > 0) {
                    textBanner.visibility = View.VISIBLE
                } else {
                    textBanner.visibility = View.GONE
                }
            }
        }
    }

    private fun showShare() {
        if (shareDialog == null) {
            // The cast requires the fragment's context to be an Activity.
            shareDialog = ShareDialog(requireContext() as Activity)
            shareDialog?.setShareListener(object : ShareDialog.ShareListener {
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

                // Turns off the text-size option in the dialog.
                override fun isShowTextSize(): Boolean = false
            })
        }
        shareDialog?.show()
    }

    override fun setContentId() = R.layout.fragment_live_list
}
