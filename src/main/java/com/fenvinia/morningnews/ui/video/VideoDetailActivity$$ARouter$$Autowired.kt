/*
 * Copies the "id" and "artId" string extras from a VideoDetailActivity's launch intent into its
 * fields when ARouter injects it. A missing key, or a missing extras bundle, leaves the field's
 * existing value untouched.
 */
package com.fenvinia.morningnews.ui.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // The looked-up serialization service is stored but not used for these two plain string
        // fields.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VideoDetailActivity
        substitute.id = substitute.intent.extras?.getString("id", substitute.id) ?: substitute.id
        substitute.artId =
            substitute.intent.extras?.getString("artId", substitute.artId) ?: substitute.artId
    }
}
