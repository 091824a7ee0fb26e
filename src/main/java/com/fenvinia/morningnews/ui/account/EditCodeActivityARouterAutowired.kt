/*
 * Fills EditCodeActivity's route fields from its intent: type through getIntExtra and the five
 * strings through the extras bundle. Each field's current value serves as the default, so a
 * missing key or an intent without extras leaves that field unchanged.
 */
package com.fenvinia.morningnews.ui.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var  serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: EditCodeActivity = `object` as EditCodeActivity
        // getIntExtra needs no null check on extras, since it returns the supplied default when
        // the key is absent.
        target.type = target.intent.getIntExtra("type", target.type)
        target.mobile = if (target.intent.extras == null) target.mobile else target.intent.extras!!.getString("mobile", target.mobile)
        target.captchaUuid = if (target.intent.extras == null) target.captchaUuid else target.intent.extras!!.getString("captchaUuid", target.captchaUuid)
        target.uuid = if (target.intent.extras == null) target.uuid else target.intent.extras!!.getString("uuid", target.uuid)
        target.wxOpenId = if (target.intent.extras == null) target.wxOpenId else target.intent.extras!!.getString("wxOpenId", target.wxOpenId)
        target.wxNickName = if (target.intent.extras == null) target.wxNickName else target.intent.extras!!.getString("wxNickName", target.wxNickName)

    }

}
