/*
 * Adds pinch zoom to an ImageView by driving its image matrix from a ScaleGestureDetector;
 * single-finger touches still go to the normal ImageView handling.
 */
package com.fenvinia.morningnews.weight

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** 双指缩放的图片 */
class TransformativeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val m = Matrix()
    private var scale = 1f

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            // On the first pinch, the matrix from the old scale type is copied, so zoom starts
            // from what is on screen.
            if (scaleType != ScaleType.MATRIX) {
                m.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            // Total zoom stays within 1 to 4. At 3.5 with factor 1.5, 5.25 is clamped to 4, so f =
            // 4/3.5 ≈ 1.14.
            val f = (scale * d.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= f
            m.postScale(f, f, d.focusX, d.focusY)
            imageMatrix = m
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return if (event.pointerCount > 1 || detector.isInProgress) true else super.onTouchEvent(event)
    }
}
