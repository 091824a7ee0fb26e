// Stand-in for the private com.bs.base library: a single-layout BRVAH adapter whose addNewData replaces the data.
package com.bs.base.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class CommonAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    fun addNewData(list: List<T>?) = setList(list)
}
