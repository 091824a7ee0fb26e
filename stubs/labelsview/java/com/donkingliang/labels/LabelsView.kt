// Stand-in for LabelsView (JitPack only): text labels laid out in wrapping rows; a click reports the label.
package com.donkingliang.labels

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

class LabelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    fun interface OnLabelClickListener {
        fun onLabelClick(label: TextView, data: Any?, position: Int)
    }

    private val gap = dp(10)
    private var listener: OnLabelClickListener? = null

    fun setLabels(labels: List<String>?) {
        removeAllViews()
        labels?.forEachIndexed { index, text ->
            val label = TextView(context)
            label.text = text
            // The label text size, colours, padding and corner radius are fixed here, and the 10dp
            // gap is fixed too; attrs is never read for them. The LabelsView library takes its
            // label style and its line and word spacing from XML attributes.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            label.setTextColor(Color.parseColor("#333333"))
            label.setPadding(dp(12), dp(6), dp(12), dp(6))
            label.background = GradientDrawable().apply {
                cornerRadius = dp(4).toFloat()
                setColor(Color.parseColor("#F2F2F2"))
            }
            label.setOnClickListener { listener?.onLabelClick(label, text, index) }
            addView(label)
        }
    }

    fun setOnLabelClickListener(l: OnLabelClickListener?) {
        listener = l
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec)
        val height = place(width, false)
        setMeasuredDimension(resolveSize(if (width == Int.MAX_VALUE) 0 else width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        place(r - l, true)
    }

    /** Flows the children into rows within width; returns the total height. */
    private fun place(width: Int, layout: Boolean): Int {
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > paddingLeft && x + child.measuredWidth > width - paddingRight) {
                x = paddingLeft
                y += rowHeight + gap
                rowHeight = 0
            }
            if (layout) child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        return y + rowHeight + paddingBottom
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density + 0.5f).toInt()
}
