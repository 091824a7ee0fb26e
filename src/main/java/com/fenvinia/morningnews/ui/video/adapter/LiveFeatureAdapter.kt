/*
 * Adapts live preview articles into text banner items: each one is inflated from a single layout
 * and filled with its title and start time. Its click handler records the click with the analytics
 * tracker, then passes the article to the listener set through setItemClickListener.
 */
package com.fenvinia.morningnews.ui.video.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import me.ixrotia.textbanner.adapter.BaseAdapter

class LiveFeatureAdapter(context: Context, data: List<ArticleInfo>) :
    BaseAdapter<ArticleInfo>(context, data) {

    private var mLayoutResId: Int = R.layout.item_live_feature

    private var clickListener: liveClickListener? = null

    override fun onCreateView(parent: ViewGroup): View {
        return mInflater.inflate(mLayoutResId, parent, false)
    }


    /**
     * The click handler is set again on every bind, so the position it captures matches the item
     * this view now shows. Until a listener is set, a click is only tracked.
     */
    override fun onBindViewData(convertView: View, position: Int) {
        convertView.findViewById<TextView>(uni.UNI0B6B8ED.R.id.tv_title).text = mData[position].title
        convertView.findViewById<TextView>(uni.UNI0B6B8ED.R.id.tv_time).text =
            mData[position].liveStartTime + " 开始"
        convertView.setOnClickListener {
            Tracker.onClick(it)
            clickListener?.onItemClick(mData[position])
        }
    }

    interface liveClickListener {
        fun onItemClick(info: ArticleInfo)
    }

    fun setItemClickListener(lis: liveClickListener) {
        clickListener = lis
    }

}
