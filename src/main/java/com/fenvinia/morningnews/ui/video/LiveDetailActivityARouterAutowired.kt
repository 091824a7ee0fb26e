/*
 * Copies the "id" and "artId" intent extras into a LiveDetailActivity; each field stays unchanged
 * when the intent has no extras or lacks that key.
 */
package com.fenvinia.morningnews.ui.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LiveDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a LiveDetailActivity; any other object makes this cast throw
        // ClassCastException.
        val substitute = target as LiveDetailActivity
        substitute.id = if (null == substitute.intent.extras) substitute.id else substitute.intent.extras!!.getString("id", substitute.id)
        substitute.artId = if (null == substitute.intent.extras) substitute.artId else substitute.intent.extras!!.getString("artId", substitute.artId)
    }
}
