/*
 * Fetches the start-up response and downloads pictures. getOpenAd suspends until the parsed
 * InitResp arrives. downLoadFile starts a download and returns at once, and saves the source URL
 * under the local path only if the download succeeds.
 */
package com.fenvinia.morningnews.ui.launcher.repository

import com.bs.base.http.BaseRespParser
import com.bs.base.utils.SPUtil
import com.fenvinia.morningnews.config.getRequest
import com.fenvinia.morningnews.config.logE
import com.fenvinia.morningnews.ui.launcher.model.InitResp

import rxhttp.RxHttp
import rxhttp.toParser

object LauncherRepository {

    //开屏图片
    suspend fun getOpenAd(): InitResp {
        val request = getRequest("anj/oss/todayAdv", false)

        // The empty anonymous subclass keeps InitResp as its superclass type argument, which stays
        // readable at runtime, unlike a plain generic type argument.
        val parser = object : BaseRespParser<InitResp>() {}

        return request.toParser<InitResp>(parser).await()
    }


    fun downLoadFile(picUrl: String, localPath: String) {

        RxHttp.get(picUrl)
            .asDownload(localPath)
            .subscribe(
                {
                    // Keyed by the local path, so a lookup for the file finds the URL it came
                    // from. Downloading to the same path again overwrites the entry.
                    SPUtil.putString(localPath, picUrl)
                    logE(it)

                },
                {
                    // Failures are only logged: nothing is stored and the caller is not told.
                    logE(it.message)
                },
                {

                }
            )


    }

}
