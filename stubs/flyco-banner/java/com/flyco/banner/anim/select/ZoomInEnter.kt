// Stand-in for FlycoBanner (JCenter only, android.support): grows the selected indicator into place.
package com.flyco.banner.anim.select

import android.animation.ObjectAnimator
import android.view.View
import com.flyco.banner.anim.BaseAnimator

class ZoomInEnter : BaseAnimator() {
    override fun setAnimation(view: View) {
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
            ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)
        )
    }
}
