/*
 * Shows up to maxNum pictures in three columns, configured from styled attributes, with
 * pictureList as the data the inner adapter renders. When editable, an add tile after the pictures
 * opens the gallery, picked images are appended, and each picture gets a delete button. Tapping a
 * picture routes to an image preview with all URLs and its index.
 */
package com.fenvinia.morningnews.weight

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bs.base.utils.GlideEngine
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.ui.mine.model.PictureInfo
import com.fenvinia.morningnews.util.GlideHelper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/** 九宫格图片：只读时显示，可编辑时可删除、从相册添加（最多 maxNum 张） */
class NineImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var pictureList: MutableList<PictureInfo> = mutableListOf()

    private var imageWidth = 0
    private var maxNum = 9
    private var readOnly = false
    private val adapter = PicAdapter()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NineImageView)
        imageWidth = a.getDimensionPixelSize(R.styleable.NineImageView_imageWidth, 0)
        maxNum = a.getInt(R.styleable.NineImageView_maxNum, 9)
        readOnly = a.getBoolean(R.styleable.NineImageView_readOnly, false)
        a.recycle()
        inflate(context, R.layout.view_nine_image, this)
        val rv = findViewById<RecyclerView>(R.id.rv_pic)!!
        rv.layoutManager = GridLayoutManager(context, 3)
        rv.adapter = adapter
    }

    /**
     * Keeps the caller's list itself, not a copy, so later additions and removals here change that
     * list too.
     */
    fun setList(list: MutableList<PictureInfo>) {
        pictureList = list
        adapter.notifyDataSetChanged()
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null if the chain has
     * none, and choose then does nothing.
     */
    private fun activity(): Activity? {
        var c = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    private fun choose() {
        val act = activity() ?: return
        // Only the remaining slots can be picked: maxNum 9 with 4 pictures allows 5.
        PictureSelector.create(act).openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(maxNum - pictureList.size)
            .compress(true) // hands back a file (compressPath), also for a content:// pick
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // The compressed path is preferred, with the original path used when it is
                    // null; a null result adds nothing.
                    result?.forEach { pictureList.add(PictureInfo().apply { url = it.compressPath ?: it.path }) }
                    adapter.notifyDataSetChanged()
                }

                override fun onCancel() {}
            })
    }

    private inner class PicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One extra item for the add tile when editable and not full: 4 pictures of 9 give 5
         * items, and 9 give 9 with no tile.
         */
        override fun getItemCount() = pictureList.size + if (!readOnly && pictureList.size < maxNum) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_nine_pic, parent, false)
            // A positive imageWidth makes each image square at that size; 0 keeps the layout's own
            // size.
            if (imageWidth > 0) v.findViewById<View>(R.id.iv_image)!!.layoutParams.apply { width = imageWidth; height = imageWidth }
            return object : RecyclerView.ViewHolder(v) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val iv = holder.itemView.findViewById<ImageView>(R.id.iv_image)!!
            val del = holder.itemView.findViewById<View>(R.id.iv_delete)!!
            // A position equal to the list size can only be the add tile, since getItemCount adds
            // it last.
            if (position == pictureList.size) {
                iv.setImageResource(R.drawable.ic_nine_choose_image)
                del.visibility = View.GONE
                iv.setOnClickListener { choose() }
                return
            }
            GlideHelper.loadImage(context, iv, pictureList[position].url)
            del.visibility = if (readOnly) View.GONE else View.VISIBLE
            del.setOnClickListener {
                // bindingAdapterPosition is read at click time, so the right item is removed even
                // after earlier removals shifted positions.
                pictureList.removeAt(holder.bindingAdapterPosition)
                notifyDataSetChanged()
            }
            iv.setOnClickListener {
                ARouter.getInstance().build("/ui/common/imagePreview")
                    .withObject("images", pictureList.map { it.url })
                    .withInt("curPos", holder.bindingAdapterPosition).navigation()
            }
        }
    }
}
