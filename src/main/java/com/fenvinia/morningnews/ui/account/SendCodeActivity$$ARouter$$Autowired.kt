/*
 * Copies route extras into a SendCodeActivity's fields when inject is called with that activity.
 * Each field uses its current value as the default, so a missing extra leaves the declared initial
 * value in place.
 */
package com.fenvinia.morningnews.ui.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SendCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is anything other than a SendCodeActivity.
        val substitute = target as SendCodeActivity
        // getIntExtra falls back to the field itself, so an absent fromType stays 1.
        substitute.fromType = substitute.getIntent().getIntExtra("fromType", substitute.fromType)
        // The extras bundle is checked for null before each getString, because getExtras returns
        // null when the intent carries no extras.
        substitute.mobile =
            if (null == substitute.intent.extras) substitute.mobile else substitute.intent
                .extras!!
                .getString("mobile", substitute.mobile)
        substitute.uuid = if (null == substitute.intent.extras) substitute.uuid else substitute.intent
            .extras!!
            .getString("uuid", substitute.uuid)
        substitute.imageCode = if (null == substitute.intent.extras) substitute.imageCode else substitute.intent
            .extras!!
            .getString("imageCode", substitute.imageCode)

    }
}
