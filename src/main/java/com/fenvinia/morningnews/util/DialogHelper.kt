/*
 * Builds centred confirmation dialogs from fixed layouts, filling a title and a content text and
 * wiring one or two buttons. Each button dismisses the dialog first and then runs its callback, so
 * a callback that opens another dialog does so after this one has closed. The dialog is returned
 * without being shown, so the caller must call show().
 */
package com.fenvinia.morningnews.util

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.bs.base.utils.DialogUtils
import com.fenvinia.morningnews.R

object DialogHelper {
    /**
     * 两按钮弹框
     */
    fun getTwoButtonDialog(
        context: Context,
        title: String?,
        content: String?,
        leftClick: () -> Unit,
        rightClick: () -> Unit
    ): Dialog {
        // Layout dialog_two_button must contain tv_title, tv_content, tv_left and tv_right, or the
        // lookups below fail.
        val dialog = DialogUtils.getInstance().getCenterDialog(context, R.layout.dialog_two_button, 0.8)
        dialog.findViewById<TextView>(R.id.tv_title).text = title
        dialog.findViewById<TextView>(R.id.tv_content).text = content
        dialog.findViewById<TextView>(R.id.tv_left).setOnClickListener {
            dialog.dismiss()
            leftClick.invoke()
        }
        dialog.findViewById<TextView>(R.id.tv_right).setOnClickListener {
            dialog.dismiss()
            rightClick.invoke()
        }
        return dialog
    }

    /**
     * 一个按钮弹框
     */
    fun getOneButtonDialog(context: Context, title: String?, content: String?, btnClick: () -> Unit): Dialog {
        // Layout dialog_one_button must provide tv_title, tv_content and tv_sure. A null title or
        // content sets empty text.
        val dialog = DialogUtils.getInstance().getCenterDialog(context, R.layout.dialog_one_button, 0.8)
        dialog.findViewById<TextView>(R.id.tv_title).text = title
        dialog.findViewById<TextView>(R.id.tv_content).text = content
        dialog.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dialog.dismiss()
            btnClick.invoke()
        }
        return dialog
    }
}
