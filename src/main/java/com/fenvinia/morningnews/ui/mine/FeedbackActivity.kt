/*
 * Collects a feedback report made of pictures, text and a phone number. Each field is checked in
 * turn, and the values are then passed to the view model's addFeedback.
 */
package com.fenvinia.morningnews.ui.mine

import com.fenvinia.morningnews.R
import com.fenvinia.morningnews.base.BaseActivity
import com.fenvinia.morningnews.config.toText
import com.fenvinia.morningnews.ui.mine.viewmodel.FeedbackViewModel

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    override fun setContentId(): Int {
        return R.layout.activity_feedback
    }

    override fun initViews() {
        titleView?.setTitleWhite("意见反馈")

        // Checks run in the order pictures, content, phone. The first missing field shows an error
        // toast and ends the tap, so only one error appears at a time.
        tv_sure.setOnClickListener {

            if (niv_feedback.pictureList.size == 0) {
                toastError("请添加图片")
                return@setOnClickListener
            }

            if (et_content.toText.isEmpty()) {
                toastError("请添加反馈内容")
                return@setOnClickListener
            }

            if (et_mobile.toText.isEmpty()) {
                toastError("请填写手机号")
                return@setOnClickListener
            }
            // Only the phone number's presence is checked before sending, not its format.
            viewModel.addFeedback(
                niv_feedback.pictureList, et_content.toText.toString(),
                et_mobile.toText.toString()
            )

        }
    }
}
