/*
 * Shows a paged list of articles for one channel, filtered by the current search text. The paging
 * helper calls getData with a page number, which stops any playing video and asks the view model
 * for that page. onValueChange stores new text, passes it to the adapter and restarts loading.
 */
package com.fenvinia.morningnews.ui.article

import android.os.Bundle
import android.view.View
import cn.jzvd.Jzvd
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.article.adapter.ArticleAdapter
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import com.fenvinia.morningnews.ui.article.viewmodel.SearchViewModel
import com.fenvinia.morningnews.util.ArticleUtil

class SearchItemFragment : BaseRecyclerViewFragment<SearchViewModel>() {

    companion object {
        /**
         * channelId is set as a property right after construction and is not put in the fragment
         * arguments. It may be null.
         */
        fun newInstance(channelId: String?): SearchItemFragment {
            val instance = SearchItemFragment()
            instance.channelId = channelId
            return instance
        }
    }

    var channelId: String? = null

    var searchValue: String = ""

    override fun initAdapter() {

        mAdapter = ArticleAdapter()

        // Taps on items whose jumpType is 1 do nothing. Any other item opens through ArticleUtil
        // with its type and both of its ids.
        mAdapter?.setOnItemClickListener { _, _, position ->

            if ((mAdapter?.getItem(position) as ArticleInfo).jumpType == 1) {
                return@setOnItemClickListener
            }

            ArticleUtil.articleOpen(
                (mAdapter?.getItem(position) as ArticleInfo).artType,
                (mAdapter?.getItem(position) as ArticleInfo).id,
                (mAdapter?.getItem(position) as ArticleInfo).artId
            )

        }
    }

    override fun getData(page: Int) {
        // Stops every video player before the list is reloaded.
        Jzvd.releaseAllVideos()
        viewModel.getArticleList(page, channelId, searchValue)
    }

    override fun lazyInit(view: View?, savedInstanceState: Bundle?) {
        super.lazyInit(view, savedInstanceState)
        // Starts the first load once the fragment is lazily initialised.
        recyclerViewUtils?.call()
    }

    fun onValueChange(value: String) {
        searchValue = value
        (mAdapter as ArticleAdapter).searchValue = searchValue
        // Reloads with the new text. The adapter has already been given the same text.
        recyclerViewUtils?.call()
    }

    override fun setContentId(): Int {
        return R.layout.fragment_article_search
    }
}
