// Stand-in for the private com.bs.base library: the image carousel (SimpleImageBanner) and its item type.
package com.bs.base.widget.banner

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.flyco.banner.anim.BaseAnimator

interface BannerItem {
    fun getImgUrl(): String
    fun getTitles(): String
    fun bannerTitleShow(): Int
}

/** Pages of images (Glide) with a caption and indicator dots; auto-advances after startScroll(). */
class SimpleImageBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun interface OnItemClickL {
        fun onItemClick(position: Int)
    }

    private val density = resources.displayMetrics.density
    private val pager = ViewPager(context)
    private val tvTitle = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(0x66000000)
        setPadding((10 * density).toInt(), (6 * density).toInt(), (60 * density).toInt(), (6 * density).toInt())
        maxLines = 1
    }
    private val dots = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var items: List<BannerItem> = emptyList()
    private var selectAnim: Class<out BaseAnimator>? = null
    private var listener: OnItemClickL? = null
    private var delay = 5L
    private var period = 5L
    private val next = object : Runnable {
        override fun run() {
            if (items.size > 1) pager.currentItem = (pager.currentItem + 1) % items.size
            postDelayed(this, period * 1000)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
            .apply { setMargins(0, 0, (10 * density).toInt(), (10 * density).toInt()) })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    fun setSelectAnimClass(cls: Class<out BaseAnimator>): SimpleImageBanner = apply { selectAnim = cls }

    fun setSource(list: List<BannerItem>): SimpleImageBanner = apply {
        items = list
        pager.adapter = Adapter()
        dots.removeAllViews()
        list.forEach { _ ->
            dots.addView(View(context), LinearLayout.LayoutParams((6 * density).toInt(), (6 * density).toInt())
                .apply { marginStart = (6 * density).toInt() })
        }
        select(0)
    }

    fun setDelay(seconds: Long): SimpleImageBanner = apply { delay = seconds }

    fun setPeriod(seconds: Long): SimpleImageBanner = apply { period = seconds }

    fun startScroll() {
        removeCallbacks(next)
        postDelayed(next, delay * 1000)
    }

    fun setOnItemClickL(l: OnItemClickL?) {
        listener = l
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private fun select(position: Int) {
        val item = items.getOrNull(position) ?: return
        tvTitle.text = item.getTitles()
        tvTitle.visibility = if (item.bannerTitleShow() == 1 && item.getTitles().isNotEmpty()) View.VISIBLE else View.GONE
        for (i in 0 until dots.childCount) {
            val dot = dots.getChildAt(i)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.WHITE else 0x88FFFFFF.toInt())
            }
            if (i == position) selectAnim?.newInstance()?.playOn(dot)
        }
    }

    private inner class Adapter : PagerAdapter() {
        override fun getCount() = items.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val iv = ImageView(container.context)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.setOnClickListener { listener?.onItemClick(position) }
            Glide.with(iv).load(items[position].getImgUrl()).into(iv)
            container.addView(iv)
            return iv
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }
}
