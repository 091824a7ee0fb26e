/*
 * Shows a search bar above one article list fragment hosted in the fl_nj container. During view
 * setup, tapping the search text opens the search route. The list fragment is then reused or
 * created, added if needed and shown. About 300 ms later its recyclerViewUtils call runs.
 */
package com.fenvinia.morningnews.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseFragment
import com.fenvinia.morningnews.ui.article.ArticleListFragment
import com.fenvinia.morningnews.ui.article.viewmodel.ArticleViewModel

class NjFragment : BaseFragment<ArticleViewModel>() {
    override fun setContentId(): Int = R.layout.fragment_nj

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
            Tracker.onClick(it)
            ARouter.getInstance().build("/ui/article/search").navigation()
        }

        // A recreated view keeps the list fragment the child manager already holds.
        val fragment = childFragmentManager.findFragmentById(R.id.fl_nj) as ArticleListFragment?
            ?: ArticleListFragment.newInstance("67254", "南京+")

        // Adding the same instance twice makes the fragment manager throw, so a fragment found
        // already attached is only shown.
        if (!fragment.isAdded) childFragmentManager.beginTransaction()
            .add(R.id.fl_nj, fragment)
            .commitAllowingStateLoss()
        // Show is a separate transaction, so it runs for both a reused and a newly added fragment.
        childFragmentManager.beginTransaction()
            .show(
                fragment
            )
            .commitAllowingStateLoss()
        requireView().findViewById<TextView>(R.id.tv_search)
            .postDelayed({
                // The ?. skips the call while recyclerViewUtils is still null.
                fragment.recyclerViewUtils?.call()
        }, 300)
    }
}
