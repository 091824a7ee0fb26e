/*
 * Copies the launching intent's extras into a FindPW2Activity's mobile and smsCode fields. inject
 * casts the target, so any other object throws. Each field keeps its current value when the intent
 * has no extras bundle or lacks that key.
 */
package com.fenvinia.morningnews.ui.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FindPW2Activity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FindPW2Activity
        substitute.mobile =
            if (substitute.intent.extras == null) substitute.mobile
            else substitute.intent.extras!!.getString("mobile", substitute.mobile)
        substitute.smsCode =
            if (substitute.intent.extras == null) substitute.smsCode
            else substitute.intent.extras!!.getString("smsCode", substitute.smsCode)
    }
}
