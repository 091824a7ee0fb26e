/*
 * Shows a screen-wide dialog at the bottom of the screen with a seek bar that edits a stored text
 * size. The init block sets up the window first and then wires the bar. The bar's position comes
 * from the "sp_cacheTextSize" preference, defaulting to 1, and is written back on each progress
 * change, so readers of that key see new values while the user drags, not only on release.
 */
package com.fenvinia.morningnews.ui.article.weight

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.SeekBar
import com.bs.base.utils.SPUtil
import com.bytedance.applog.tracker.Tracker
import com.fenvinia.morningnews.R

class TextSizeDialog(context: Context) : Dialog(context, R.style.Dialog_Fullscreen) {
    lateinit var seekBar: SeekBar

    init {
        init()
    }


    private fun init() {
        setContentView(R.layout.dialog_text_size)
        window?.setWindowAnimations(R.style.Dialog_Bottom)
        val lp = window?.attributes
        lp?.width = context.resources.displayMetrics.widthPixels
        lp?.alpha = 1.0f
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        initViews()
    }

    private fun initViews() {
        seekBar = findViewById(R.id.seekBar)
        // The progress is set before the listener is attached, so loading the stored value does
        // not write it back.
        seekBar.progress = SPUtil.getInt("sp_cacheTextSize", 1)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Tracker.onStopTrackingTouch(seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Writes whether or not fromUser is true.
                SPUtil.putInt("sp_cacheTextSize", progress)
            }
        })
    }
}
