/*
 * Loads images with Glide into ImageViews. loadImage shows the placeholder while loading and again
 * on failure. loadImageFix first decodes to a Bitmap, so it can size the view's layout params to
 * the picture's aspect ratio before showing it.
 */
package com.fenvinia.morningnews.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvinia.morningnews.R

object GlideHelper {

    fun loadImage(context: Context, iv: ImageView, url: String?, placeholder: Int = R.drawable.ic_placeholder_300_300) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(iv)
    }

    /** 按宽度 width 和图片宽高比设置 lp 的高度 */
    fun loadImageFix(
        context: Context, iv: ImageView, url: String?, lp: ViewGroup.LayoutParams, width: Int,
        error: Int = R.drawable.ic_placeholder_300_300
    ) {
        Glide.with(context).asBitmap().load(url).error(error).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                lp.width = width
                // Height keeps the aspect ratio: width 600 and an 800×400 bitmap give 600*400/800
                // = 300. coerceAtLeast(1) keeps a zero bitmap width from dividing by zero.
                lp.height = width * resource.height / resource.width.coerceAtLeast(1)
                iv.layoutParams = lp
                iv.setImageBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                iv.setImageDrawable(errorDrawable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                iv.setImageDrawable(placeholder)
            }
        })
    }
}
