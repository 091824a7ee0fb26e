/*
 * Lists collected articles of one type and lets the user share or like each row. A tapped row is
 * stored in curArticleInfo, which both the like result and the share dialog read later. When a
 * like succeeds, that item is marked liked, its count rises by one and the whole list is redrawn.
 * The page loads through getData with the type set by newInstance.
 */
package com.fenvinia.morningnews.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel

class CollectionFragment : BaseRecyclerViewFragment<VideoViewModel>() {
    companion object {
        /**
         * Sets type directly on the field. The value, "1" or "2" here, is passed unchanged to
         * getCollectionList.
         */
        fun newInstance(type: String): CollectionFragment {
            val fragment = CollectionFragment()
            fragment.type = type
            return fragment
        }
    }

    /**
     * Stays "1" when the fragment is created without newInstance.
     */
    var type = "1"

    override fun initAdapter() {
        mAdapter = ArticleAdapter()

        // Every child click first records the tapped item, so the share and like paths below act
        // on it.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            curArticleInfo = mAdapter?.getItem(position) as ArticleInfo
            when (view.id) {
                R.id.tv_share -> {
                    showShare()
                }
                R.id.tv_zan -> {
                    // A like is sent only when isLiked is exactly false, so a null flag or an
                    // already-liked item sends nothing.
                    if (curArticleInfo?.isLiked == false) {
                        viewModel.likedArticle(curArticleInfo?.id, curArticleInfo?.artId)
                    }
                }


            }

        }

        // Updates whatever curArticleInfo holds when the result arrives, which is the row tapped
        // most recently.
        viewModel.likedLiveData.observe(this, {
            curArticleInfo?.isLiked = true
            curArticleInfo?.apply {
                // Counter is kept as text, e.g. "7" becomes "8"; a null clickNum counts as 0.
                clickNum = (clickNum?.toInt() ?: 0).plus(1).toString()
            }

            // Rebinds every row, because the changed item's position is not kept.
            mAdapter?.notifyDataSetChanged()
        })

    }

    var curArticleInfo: ArticleInfo? = null
    override fun getData(page: Int) {
        // The caller supplies the page, and type selects which collection list is requested.
        viewModel.getCollectionList(page, type)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        recyclerViewUtils?.call()
    }

    override fun setContentId(): Int {
        return R.layout.fragment_collection
    }

    var shareDialog: ShareDialog? = null
    private fun showShare() {
        // The dialog is built once and reused. Its listener reads curArticleInfo on each call, so
        // it always shares the row tapped last.
        if (shareDialog == null) {
            // The cast assumes the host context is an Activity and throws otherwise.
            shareDialog = ShareDialog(requireContext() as Activity).apply {
                setShareListener(object : ShareDialog.ShareListener {
                    // The copy text and the share link both return the same shareUrl.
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
}
