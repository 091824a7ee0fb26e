/*
 * Shows a full-width bottom dialog where the user edits the channels of a HomeFragment, using two
 * three-column grids: the user's own channels and recommended ones. Both grids are ChannelAdapter
 * instances filled from the fragment's view model LiveData. An edit toggle switches both adapters'
 * isHowIcon flag together, and only then does tapping an item move it to the other grid. On any
 * dismiss, copies of both adapters' lists are sent back to the view model.
 */
package com.fenvinia.morningnews.ui.home.weight

import android.app.Dialog
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bs.base.utils.DensityUtil
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.ChannelInfo
import com.fenvinia.morningnews.ui.home.HomeFragment
import com.fenvinia.morningnews.ui.home.adapter.ChannelAdapter

class ChannelDialog(fragment: HomeFragment) :
    Dialog(fragment.requireContext(), R.style.Dialog_Fullscreen) {
    lateinit var fragment: HomeFragment
    var mineChannelAdapter: ChannelAdapter? = null
    var recChannelAdapter: ChannelAdapter? = null
    var mineChannels: List<ChannelInfo> = ArrayList()

    init {
        this.fragment = fragment
        setContentView(R.layout.dialog_channel)

        //设置窗口尺寸（全屏）
        val window = window
        window?.setWindowAnimations(R.style.Dialog_Bottom)
        val lp = window?.attributes
        lp?.width = context.resources.displayMetrics.widthPixels
        lp?.alpha = 1.0f
        // Height is the screen height minus 44dp, leaving a strip at the top, and the window sits
        // at the bottom. For example, at density 3 on a 2000px screen: 2000 − 132 = 1868px.
        lp?.height =
            DensityUtil.getScreenHeight(context) - DensityUtil.dp2px(
                context,
                44f
            )
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        // A tap on that top strip dismisses the dialog, which also runs the save in the dismiss
        // listener.
        this.setCanceledOnTouchOutside(true)

        initViews()
    }

    private fun initViews() {
        // This runs after initList has created both adapters. The lists are copied, so the view
        // model never holds the adapters' own data lists.
        setOnDismissListener {
            val mChannels: MutableList<ChannelInfo> = ArrayList()
            mChannels.addAll(mineChannelAdapter?.data!!)
            val rChannels: MutableList<ChannelInfo> = ArrayList()
            rChannels.addAll(recChannelAdapter?.data!!)
            fragment.viewModel.mineChannelChange(mChannels)
            fragment.viewModel.recChannelChange(rChannels)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }

        // The adapters must exist before the observers are added; otherwise the `?.` calls would
        // silently drop the first data delivered.
        initList()
        // The fragment is the lifecycle owner, so updates stop once the fragment is destroyed,
        // even if the dialog is still showing.
        fragment.viewModel.mineChannelLiveData.observe(fragment) {
            mineChannelAdapter?.addNewData(it)
        }
        fragment.viewModel.recommendChannelLiveData.observe(fragment) {
            recChannelAdapter?.addNewData(it)
        }
    }

    private fun initList() {
        //我的频道
        mineChannelAdapter = ChannelAdapter()
        findViewById<RecyclerView>(R.id.rv_mineChanel).adapter = mineChannelAdapter
        findViewById<RecyclerView>(R.id.rv_mineChanel).layoutManager =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)

        val draggableModule = mineChannelAdapter?.draggableModule
        // Only the user's grid can be reordered by dragging, so the order it ends in is the order
        // saved on dismiss.
        draggableModule?.isDragEnabled = true
        //我的频道Item事件
        mineChannelAdapter?.setOnItemClickListener { _, _, position ->
            if (mineChannelAdapter?.isHowIcon == true) {
                val channel = mineChannelAdapter?.getItem(position)
                if (channel != null) {
                    recChannelAdapter?.addData(channel)
                    mineChannelAdapter?.remove(channel)
                }
            }
        }
        //我的频道拖拽事件
        var startPos = 0
        draggableModule?.setOnItemDragListener(object :OnItemDragListener{
            override fun onItemDragStart(
                viewHolder: RecyclerView.ViewHolder,
                pos: Int
            ) {
                startPos = pos
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            }
        })

        //推荐频道
        recChannelAdapter =
            ChannelAdapter().apply {iconRes = R.drawable.ic_add_channel}
        findViewById<RecyclerView>(R.id.rv_recChanel).adapter = recChannelAdapter
        findViewById<RecyclerView>(R.id.rv_recChanel).layoutManager =
            GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        //点击事件
        recChannelAdapter?.setOnItemClickListener { _, _, position ->
            if (recChannelAdapter?.isHowIcon == true) {
                val channel = recChannelAdapter?.getItem(position)
                if (channel != null) {
                    mineChannelAdapter?.addData(channel)
                    recChannelAdapter?.remove(channel)
                }
            }
        }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            Tracker.onClick(it)
            // The edit state is read from the user's adapter only, so both adapters are always set
            // in step to keep them matching.
            if (mineChannelAdapter?.isHowIcon == true) {
                mineChannelAdapter?.isHowIcon = false
                recChannelAdapter?.isHowIcon = false
                findViewById<TextView>(R.id.tv_edit).text = "编辑"
            } else {
                mineChannelAdapter?.isHowIcon = true
                recChannelAdapter?.isHowIcon = true
                findViewById<TextView>(R.id.tv_edit).text = "完成"
            }
            // The full refresh redraws every item so its icon shows or hides with the new flag.
            mineChannelAdapter?.notifyDataSetChanged()
            recChannelAdapter?.notifyDataSetChanged()
        }

    }

}
