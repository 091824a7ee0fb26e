/*
 * Adapter for the scrolling flash-news banner. The caller's layout id is inflated for each item
 * and must contain tv_title and tv_time. A click on an item is reported to the AppLog tracker
 * before it is forwarded to the optional KxClickListener.
 */
package com.fenvinia.morningnews.ui.article.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.article.model.ArticleInfo
import me.ixrotia.textbanner.adapter.BaseAdapter

/**
 * Feeds the flash-news text banner; each item shows a title and its time.
 */
class KxAdapter(context: Context, private val layoutId: Int, data: List<ArticleInfo>?) :
    BaseAdapter<ArticleInfo>(context, data ?: listOf()) {

    private var clickListener: KxClickListener? = null

    override fun onCreateView(parent: ViewGroup): View {
        return mInflater.inflate(layoutId, parent, false)
    }

    override fun onBindViewData(convertView: View, position: Int) {
        convertView.findViewById<TextView>(R.id.tv_title).text = mData[position].title
        convertView.findViewById<TextView>(R.id.tv_time).text = mData[position].getTime()
        // The listener is set on every bind and captures that bind's position. With no
        // KxClickListener set, clicks are only tracked.
        convertView.setOnClickListener {
            Tracker.onClick(it)
            clickListener?.onItemClick(position)
        }
    }

    interface KxClickListener {
        fun onItemClick(position: Int)
    }

    fun setItemClickListener(lis: KxClickListener) {
        clickListener = lis
    }
}
