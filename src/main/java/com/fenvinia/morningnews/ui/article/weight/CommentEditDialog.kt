/*
 * A full-width comment input dialog anchored to the bottom of the screen: typing toggles the send
 * button, and tapping send passes the current text to the listener without closing the dialog.
 * show raises the keyboard and focuses the field before the window appears. dismiss hides the
 * keyboard, drops focus and clears the text before the window closes, so each opening starts with
 * an empty field.
 */
package com.fenvinia.morningnews.ui.article.weight

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.Window
import android.widget.EditText
import android.widget.TextView

import com.bs.base.utils.AppUtil
import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.config.toText

/**
 * 评论输入弹窗
 */
class CommentEditDialog(context: Context) :
    Dialog(context, com.bs.base.R.style.Dialog_Fullscreen_input) {

    lateinit var etComment: EditText
    lateinit var tvSend: TextView
    /**
     * Set here directly or through setListener; while it is null, send taps do nothing.
     */
    var mListener: ((text: String) -> Unit)? = null

    init {
        setContentView(R.layout.weight_comment_edit_text)
        val window: Window? = window
        window?.setWindowAnimations(R.style.Dialog_Bottom)
        val lp = window?.attributes
        // The screen width in pixels becomes the window width, so the dialog spans the display.
        lp?.width = context.resources.displayMetrics.widthPixels
        lp?.alpha = 1f
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)

        initViews()
    }

    private fun initViews() {
        etComment = findViewById(R.id.et_comment)
        tvSend = findViewById(R.id.tv_send)

        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Send stays enabled only while the field has text; before the first edit, its
                // state comes from the layout.
                tvSend.isEnabled = etComment.toText.isNotEmpty()
            }
        })

        tvSend.setOnClickListener {
            mListener?.invoke(etComment.toText)
        }
    }

    override fun show() {
        AppUtil.showSoftInput(etComment, context)
        etComment.isFocusable = true
        etComment.showSoftInputOnFocus = true
        etComment.isFocusableInTouchMode = true
        etComment.requestFocus()
        super.show()
    }

    override fun dismiss() {
        AppUtil.hideSoftInput(etComment, context)
        etComment.isFocusable = false
        etComment.showSoftInputOnFocus = false
        etComment.isFocusableInTouchMode = false
        etComment.requestFocus()
        // Clearing the field also fires afterTextChanged, so the send state is worked out again
        // from the now-empty field before the next show.
        etComment.setText("")
        super.dismiss()
    }

    fun setListener(lis: ((text: String) -> Unit)) {
        mListener = lis
    }
}
