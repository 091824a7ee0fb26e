// Stand-in for ByteDance AppLog's auto-track hooks (not served): records nothing.
package com.bytedance.applog.tracker

import android.view.View
import android.widget.SeekBar

object Tracker {
    @JvmStatic
    fun onClick(view: View?) {
    }

    @JvmStatic
    fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
