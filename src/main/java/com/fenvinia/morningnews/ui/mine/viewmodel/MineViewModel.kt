/*
 * Serves the mine screens: it fetches and stores the user profile, saves profile edits, and pages
 * messages and reading history into listEvent with styles resolved.
 */
package com.fenvinia.morningnews.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bs.base.bean.MessageEvent
import com.bs.base.utils.SPUtil
import com.bs.base.utils.ToastUtil
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.article.repositroy.ArticleFactory
import com.fenvinia.morningnews.ui.mine.model.UserInfo
import com.fenvinia.morningnews.ui.mine.repository.MineRepository
import org.greenrobot.eventbus.EventBus

/**
 * 我的ViewModel：用户信息、资料修改、消息、阅读历史
 */
class MineViewModel : BaseViewModel() {

    val userInfoLiveData = MutableLiveData<UserInfo>()

    //失败交给 throwableEvent（我的页面显示未登录）
    fun getUserInfo() {
        launchNoLoadNoToast({
            val info = MineRepository.getUserInfo()
            // Both preference writes happen before the post, so they are in place by the time
            // observers run.
            SPUtil.putString("sp_userMobile", info.mobile)
            SPUtil.putBean("sp_userInfo", info)
            userInfoLiveData.postValue(info)
        }, {
            throwableEvent.postValue(it)
        })
    }

    //本地头像先上传再保存，成功后通知刷新用户信息
    fun changeInfo(nickName: String? = null, headImg: String? = null, appDescription: String? = null) {
        launchLoad("正在保存", {
            // A null, empty or http address is sent unchanged, and only a local path is uploaded
            // first; for example, a local avatar path is replaced by the returned address.
            val img = if (headImg.isNullOrEmpty() || headImg.startsWith("http")) headImg else MineRepository.upload(headImg)
            MineRepository.changeInfo(nickName, img, appDescription)
            ToastUtil.showSuccess("修改成功")
            // The event is posted only after changeInfo returns, so a failed save sends no event.
            EventBus.getDefault().post(MessageEvent(103))
        })
    }

    fun getMessageList(page: Int) {
        launchList({
            val bean = MineRepository.getMessageList(page)
            bean.list?.let { ArticleFactory.getArticleListStyle(it) }
            listEvent.postValue(bean)
        })
    }

    fun getReadHistory(page: Int) {
        launchList({
            val bean = MineRepository.getReadHistory(page)
            bean.list?.let { ArticleFactory.getArticleListStyle(it) }
            listEvent.postValue(bean)
        })
    }
}
