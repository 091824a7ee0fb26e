/*
 * Loads start-up settings when the app opens. It fetches the response, stores the theme and
 * e-paper URL in preferences, then posts the advert info to observers. Any failure is posted to
 * throwableEvent instead.
 */
package com.fenvinia.morningnews.ui.launcher.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bs.base.utils.SPUtil
import com.fenvinia.morningnews.base.BaseViewModel
import com.fenvinia.morningnews.ui.launcher.model.OpenScreenInfo
import com.fenvinia.morningnews.ui.launcher.repository.LauncherRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RootViewModel : BaseViewModel() {

    var openScreenLiveData = MutableLiveData<OpenScreenInfo>()

    //打开app获取初始化配置
    fun getOpenScreen() {
        // Each call replaces the shared coroutineScope with a fresh one on a SupervisorJob. Work
        // runs at once when the caller is already on the main thread.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        launchNoLoadNoToast({
            val resp = LauncherRepository.getOpenAd()
            // When initInfo is missing, the previously stored theme and URL are left unchanged.
            resp.initInfo?.let {
                SPUtil.putInt("sp_theme", it.themeId)
                SPUtil.putString("sp_ePaperUrl",it.ePaperUrl)
            }

            // Posted even when advert is null, so observers must handle a null value.
            openScreenLiveData.postValue(resp.advert)
        }, {
            throwableEvent.postValue(it)
        })
    }


}
