// Stand-in for FlycoBanner (JCenter only, android.support): the indicator select animation base.
package com.flyco.banner.anim

import android.animation.AnimatorSet
import android.view.View

abstract class BaseAnimator {
    protected val animatorSet = AnimatorSet()

    abstract fun setAnimation(view: View)

    fun playOn(view: View) {
        setAnimation(view)
        animatorSet.setDuration(200).start()
    }
}
