/*
 * Shows a text description above a paged list loaded from VideoViewModel.getLiveMaster, with all
 * settings coming from newInstance. Type 0 makes the screen description-only: refresh, load-more
 * and the load layout are switched off and no load is started. Any other type starts the list. The
 * empty view is hidden in both modes, so an empty list leaves just the description.
 */
package com.fenvinia.morningnews.ui.video

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseRecyclerViewFragment
import com.fenvinia.morningnews.ui.video.adapter.LiveMasterAdapter
import com.fenvinia.morningnews.ui.video.viewmodel.VideoViewModel

class VideoDesFragment : BaseRecyclerViewFragment<VideoViewModel>() {
    companion object {
        fun newInstance(type: Int, id: String?, artId: String?, des: String?) =
            VideoDesFragment().apply {
                this.type = type
                this.id = id
                this.artId = artId
                this.des = des
            }
    }

    /**
     * Defaults to 1, the list mode, when the fragment is not built through newInstance.
     */
    var type = 1
    var id: String? = null
    var artId: String? = null
    var des: String? = null

    override fun initAdapter() {
        mAdapter = LiveMasterAdapter()
    }

    override fun getData(page: Int) {
        viewModel.getLiveMaster(id, artId, page)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // type 0 shows the description only, without refreshing or loading
        if (type == 0) {
            refreshLayout?.setEnableRefresh(false)
            refreshLayout?.setEnableLoadMore(false)
            loadLayout?.visibility = View.GONE
        } else {
            recyclerViewUtils?.call()
        }
        // The description is set in both modes; a null des leaves the view blank.
        requireView().findViewById<TextView>(R.id.tv_des).text = des
        recyclerViewUtils?.setShowEmpty(false)
    }

    override fun setContentId() = R.layout.fragment_video_des
}
