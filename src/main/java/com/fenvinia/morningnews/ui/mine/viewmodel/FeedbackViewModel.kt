/*
 * Submits feedback with its pictures, then shows a toast and closes FeedbackActivity.
 */
package com.fenvinia.morningnews.ui.mine.viewmodel

import com.bs.base.utils.AppManager
import com.bs.base.utils.ToastUtil
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.mine.FeedbackActivity
import com.fenvinia.morningnews.ui.mine.model.PictureInfo
import com.fenvinia.morningnews.ui.mine.repository.MineRepository

/**
 * 意见反馈ViewModel
 */
class FeedbackViewModel : BaseViewModel() {

    //本地图片逐张上传，再提交反馈，成功后关闭反馈页
    fun addFeedback(pictures: MutableList<PictureInfo>, content: String, mobile: String) {
        launchLoad("正在提交", {
            // Uploads run one after another in the same coroutine. Addresses starting with http
            // are kept, null urls are dropped, and a failed upload stops the submit before
            // addFeedback runs. One remote and one local picture give the remote address and the
            // uploaded one, joined by a comma.
            val urls = pictures.mapNotNull { p ->
                p.url?.let { if (it.startsWith("http")) it else MineRepository.upload(it) }
            }
            MineRepository.addFeedback(urls.joinToString(","), content, mobile)
            ToastUtil.showSuccess("提交成功")
            AppManager.getAppManager().finishActivity(FeedbackActivity::class.java)
        })
    }
}
