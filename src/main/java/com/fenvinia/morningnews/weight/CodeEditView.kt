/*
 * Shows a six-digit code in six boxes backed by one EditText. Each text change redraws the boxes
 * and marks the next empty box as selected. It fires the delete callback when the text got shorter
 * and the done callback when it reaches six characters. Tapping the view focuses the EditText.
 */
package com.fenvinia.morningnews.weight

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvinia.morningnews.R

/** 6 位验证码输入：输入满 6 位回调 listener，删除回调 delListener */
class CodeEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: (() -> Unit)? = null
    private var delListener: (() -> Unit)? = null
    private var lastLength = 0

    init {
        inflate(context, R.layout.view_code_edit, this)
        val boxes = listOf(R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6)
            .map { findViewById<TextView>(it)!! }
        val et = findViewById<EditText>(R.id.et_code)!!
        et.filters = arrayOf(InputFilter.LengthFilter(6))
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                boxes.forEachIndexed { i, tv ->
                    tv.text = if (i < s.length) s[i].toString() else ""
                    // Only the box at index length is selected: after "123" that is box 3, and
                    // with all six filled none is.
                    tv.isSelected = i == s.length
                }
                // lastLength is compared before it is updated, so any shrink, including clearing
                // the text, counts as a delete.
                if (s.length < lastLength) delListener?.invoke()
                lastLength = s.length
                if (s.length == 6) listener?.invoke()
            }
        })
        setOnClickListener { et.requestFocus() }
    }

    fun setListener(l: () -> Unit) {
        listener = l
    }

    fun setDelListener(l: () -> Unit) {
        delListener = l
    }
}
