/*
 * Shows one special: a cover image, title, description, a label bar of child sections, a list of
 * article groups and a share dialog. initViews requests the detail for id and artId. The observer
 * then fills the header and builds curList, with the special's own articles first and then each
 * non-empty child, and hands it to a fresh adapter. Tapping a label scrolls the outer scroll view
 * to the matching row.
 */
package com.fenvinia.morningnews.ui.article

import android.view.View
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import com.bs.base.utils.DensityUtil
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.logE
import com.fenvinia.morningnews.ui.article.adapter.SpecialDetailAdapter
import com.fenvinia.morningnews.ui.article.model.SpecialInfo
import com.fenvinia.morningnews.ui.article.viewmodel.SpecialViewModel
import com.fenvinia.morningnews.ui.article.weight.ShareDialog
import com.fenvinia.morningnews.util.GlideHelper
import kotlinx.android.synthetic.main.activity_special_detail.*

class SpecialDetailActivity : BaseActivity<SpecialViewModel>() {

    @JvmField
    var id: String? = null

    @JvmField
    var artId: String? = null

    // Rows for the list adapter. The first entry wraps the special's own articles when it has any.
    var curList: MutableList<SpecialInfo> = mutableListOf()

    // Created on the first share tap and reused afterwards.
    var shareDialog: ShareDialog? = null

    var mAdapter: SpecialDetailAdapter? = null

    override fun initViews() {

        titleView?.right_res?.visibility = View.VISIBLE
        titleView?.right_res?.setImageResource(R.drawable.ic_share_special)
        titleView?.right_res?.setOnClickListener {
            Tracker.onClick(it)
            if (null == shareDialog) {
                shareDialog = ShareDialog(this)

                // Each getter reads the latest special from the view model when the dialog asks,
                // so it returns null before the detail has loaded.
                shareDialog?.setShareListener(object : ShareDialog.ShareListener {

                    override fun getCopyText(): String? {
                        return viewModel.specialLiveData.value?.shareUrl
                    }

                    override fun getShareTitle(): String? {
                        return viewModel.specialLiveData.value?.specialName
                    }

                    override fun getShareUrl(): String? {
                        return viewModel.specialLiveData.value?.shareUrl
                    }

                    override fun getPosterUrl(): String? {
                        return viewModel.specialLiveData.value?.posterUrl
                    }

                    override fun getShareImageUrl(): String? {
                        return viewModel.specialLiveData.value?.shareImageUrl
                    }

                    // Text size is not offered in the share dialog for a special.
                    override fun isShowTextSize(): Boolean {
                        return false
                    }

                    override fun reportArticle(): Boolean? {
                        // Runs the login check, then returns the interface's default report
                        // result.
                        checkLogin(true)
                        return super.reportArticle()
                    }
                })

            }

            shareDialog?.show()
        }

        // The loading view stays until the detail reaches the observer.
        load_view.showLoading()

        titleView?.left_res?.setImageResource(R.drawable.ic_back_white)

        viewModel.getSpecialDetail(id, artId)

        viewModel.specialLiveData.observe(this) {

            load_view.showContent()

            // The cover is sized to the screen width, with an error drawable if loading fails.
            GlideHelper.loadImageFix(
                this,
                iv_cover,
                it.artImage,
                iv_cover.layoutParams,
                DensityUtil.getScreenWidth(this),
                R.drawable.ic_pic_error_f
            )

            tv_title.text = it.specialName

            tv_des.text = it.description

            tv_des.visibility =
                if (it.description.isNullOrEmpty()) View.GONE else View.VISIBLE

            if (!it.artChanList.isNullOrEmpty()) {
                // The special's own article groups are wrapped in an otherwise empty SpecialInfo
                // so they become the first row.
                val special = SpecialInfo()
                special.artChanList = it.artChanList
                curList.add(special)
            }

            val list = arrayListOf<String>()
            // Children without article groups get neither a label nor a row. This keeps label i
            // aligned with child row i.
            it.children.forEach { child ->

                if (!child.artChanList.isNullOrEmpty()) {
                    list.add(child.specialName.orEmpty())

                    curList.add(child)
                }
            }

            // The label bar is hidden when no child has articles. The list is built either way.
            if (list.isEmpty()) {
                lb_child.visibility = View.GONE
                initList(curList)
            } else {
                lb_child.visibility = View.VISIBLE

                lb_child.setLabels(list)
                initList(curList)
            }

        }

       lb_child.setOnLabelClickListener { label, data, position->
            try {
                // Label positions shift by one when the top row holds the special's own articles.
                // For example, with that row present, label 0 maps to row 1, and without it to row
                // 0.
                var nPosition = if (viewModel.specialLiveData.value?.artChanList.isNullOrEmpty()) position else position+1
                // Looks up the row's child view by index in the RecyclerView. If that row is not
                // attached, the lookup throws and the error is only logged.
                rv_article[nPosition].let {
                    nsv.scrollTo(0, it.top)
                }
            } catch (e: Exception) {
                logE(e.message)
            }
        }
    }

    private fun initList(list: MutableList<SpecialInfo>) {

        // A new adapter replaces any previous one each time the detail is observed.
        mAdapter = SpecialDetailAdapter()

        rv_article.layoutManager = LinearLayoutManager(this)
        rv_article.adapter = mAdapter
        mAdapter?.setList(list)

    }

    override fun setContentId(): Int {
        return R.layout.activity_special_detail
    }
}
