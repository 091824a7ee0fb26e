// Stand-in for TextBanner (me.ixrotia.textbanner, not served): the adapter that makes and fills its item views.
package me.ixrotia.textbanner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseAdapter<T>(context: Context, data: List<T>) {
    protected val mInflater: LayoutInflater = LayoutInflater.from(context)
    protected val mData: List<T> = data

    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun onBindViewData(convertView: View, position: Int)

    fun getCount(): Int = mData.size
}
