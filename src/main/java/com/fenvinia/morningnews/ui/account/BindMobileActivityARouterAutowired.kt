/*
 * Copies the wxOpenId and wxNickName extras from the activity's intent into the matching
 * BindMobileActivity fields. A field keeps its current value when the intent has no extras or
 * lacks that key.
 */
package com.fenvinia.morningnews.ui.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindMobileActivity$$ARouter$$Autowired` : ISyringe {
    private var  serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if any other kind of object is passed in.
        val target: BindMobileActivity = `object` as BindMobileActivity
        target.wxOpenId = if (target.intent.extras == null) target.wxOpenId else target.intent.extras!!.getString("wxOpenId", target.wxOpenId)
        target.wxNickName = if (target.intent.extras == null) target.wxNickName else target.intent.extras!!.getString("wxNickName", target.wxNickName)

    }

}
