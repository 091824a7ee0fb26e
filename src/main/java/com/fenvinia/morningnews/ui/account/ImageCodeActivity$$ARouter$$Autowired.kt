/*
 * Fills an ImageCodeActivity's fromType and mobile from its launching intent. fromType keeps its
 * current value, default 1, when the extra is absent. mobile keeps its value when there is no
 * extras bundle or no "mobile" key.
 */
package com.fenvinia.morningnews.ui.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ImageCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ImageCodeActivity
        substitute.fromType = substitute.intent.getIntExtra("fromType", substitute.fromType)
        substitute.mobile =
            if (substitute.intent.extras == null) substitute.mobile
            else substitute.intent.extras!!.getString("mobile", substitute.mobile)
    }
}
