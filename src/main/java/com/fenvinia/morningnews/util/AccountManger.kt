/*
 * Logs the user out by removing four stored account keys, posting a MessageEvent with code 101 on
 * EventBus and clearing the analytics user ID.
 */
package com.fenvinia.morningnews.util

import com.bs.base.bean.MessageEvent
import com.bs.base.utils.SPUtil
import com.bytedance.applog.AppLog
import org.greenrobot.eventbus.EventBus

object AccountManger {
    fun loginOut() {

        SPUtil.remove("sp_token")
        SPUtil.remove("sp_userID")
        SPUtil.remove("sp_userMobile")
        SPUtil.remove("sp_userInfo")
        //通知
        EventBus.getDefault().post(MessageEvent(101))
        AppLog.setUserUniqueID(null)

    }
}
