// Stand-in for the private com.bs.base library: a layout that switches between a loading text, an empty
// text with a retry button, and its content (its other children).
package com.bs.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class LoadDataLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val tvMsg = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
    }
    private val tvRetry = TextView(context).apply {
        text = "重新加载"
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        val p = (12 * resources.displayMetrics.density).toInt()
        setPadding(p, p, p, p)
    }
    private val status = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        addView(tvMsg)
        addView(tvRetry)
    }

    init {
        addView(status, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun build(): LoadDataLayout = this

    fun getTvRetry(): TextView? = tvRetry

    fun showLoading() = show("加载中...", false)

    fun showEmpty(text: String) = show(text, true)

    fun showContent() = showOnly(false)

    private fun show(msg: String, retry: Boolean) {
        tvMsg.text = msg
        tvRetry.visibility = if (retry) View.VISIBLE else View.GONE
        showOnly(true)
    }

    private fun showOnly(showStatus: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if ((child === status) == showStatus) View.VISIBLE else View.GONE
        }
    }
}
