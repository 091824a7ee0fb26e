/*
 * Runs article search with a saved history list, a hot-keyword grid and an embedded result
 * fragment. Typing and pressing search, tapping a history label or tapping a hot keyword all end
 * in search(). search() records the term, passes it to SearchItemFragment and swaps the history
 * panel for the results panel. History is kept in SPUtil under "sp_history" and rewritten on every
 * change.
 */
package com.fenvinia.morningnews.ui.article

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bs.base.utils.AppUtil
import com.bs.base.utils.SPUtil
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.article.adapter.SearchHotAdapter
import com.fenvinia.morningnews.ui.article.viewmodel.SearchViewModel
import kotlinx.android.synthetic.main.activity_article_search.*
import java.util.ArrayList

/**
 * describe：文章搜索
 */
class ArticleSearchActivity : BaseActivity<SearchViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_article_search
    }

    /**
     * Created once in initFragment and then reused, so each search updates the same result page.
     */
    var mFragment: SearchItemFragment? = null

    var mHistoryList: MutableList<String> = ArrayList()
    var mHotAdapter: SearchHotAdapter? = null

    override fun initViews() {
        initHot()
        initFragment()

        iv_back.setOnClickListener { finish() }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                AppUtil.hideSoftInput(et_search, this)
            }
            // Returning false leaves the editor action to its default handling as well.
            false
        }

        //历史数据
        mHistoryList = SPUtil.getListBean("sp_history", String::class.java)
        lb_history.setLabels(mHistoryList)
        lb_history.setOnLabelClickListener { _, _, position ->
            et_search.setText(mHistoryList[position])
            search()
        }
        iv_delete.setOnClickListener {
            // Replaces the whole list and saves the empty list, so later searches start a fresh
            // history.
            mHistoryList = ArrayList()
            SPUtil.putBean("sp_history", mHistoryList)
            lb_history.setLabels(mHistoryList)
        }
    }

    /**
     * 初始化热门搜索
     */
    private fun initHot() {
        mHotAdapter = SearchHotAdapter()
        mHotAdapter?.setOnItemClickListener { _, _, position ->
            val data = mHotAdapter?.getItem(position)
            et_search.setText(data?.keyword)
            search()
        }

        rv_hotSearch.adapter = mHotAdapter
        rv_hotSearch.layoutManager = GridLayoutManager(this, 2)

        // Only page 1 of hot keywords is requested, and each result is added to the adapter.
        viewModel.getHotSearch(1)
        viewModel.hotSearchLiveData.observe(this, Observer {
            mHotAdapter?.addNewData(it)
        })
    }

    /**
     * 执行搜索
     */
    private fun search() {
        val value = et_search.toText
        addHistory(value)

        mFragment?.onValueChange(value)

        ll_history.visibility = View.GONE
        ll_result.visibility = View.VISIBLE
    }

    private fun addHistory(value: String) {
        // A term already in the history is not added again, so repeating "news" keeps a single
        // entry.
        if (!mHistoryList.contains(value)) {
            mHistoryList.add(value)
            SPUtil.putBean("sp_history", mHistoryList)
            lb_history.setLabels(mHistoryList)
        }
    }

    private fun initFragment() {
        mFragment = SearchItemFragment()
        // State loss is allowed, so this add also works if it happens after the state has been
        // saved.
        supportFragmentManager.beginTransaction().add(R.id.fl_search, mFragment!!).commitAllowingStateLoss()
    }
}
