/*
 * ARouter runs this from ARouter.inject, which BaseActivity.onCreate calls before setContentView.
 * As a result, H5DetailActivity sees artId and id already set in initViews.
 */
package com.fenvinia.morningnews.ui.article

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `H5DetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as H5DetailActivity
        // With no extras, or with a missing key, each field keeps its current value (null by
        // default), because getString falls back to it.
        substitute.artId =
            if (substitute.intent.extras == null) substitute.artId
            else substitute.intent.extras!!.getString("artId", substitute.artId)
        substitute.id =
            if (substitute.intent.extras == null) substitute.id
            else substitute.intent.extras!!.getString("id", substitute.id)
    }
}
