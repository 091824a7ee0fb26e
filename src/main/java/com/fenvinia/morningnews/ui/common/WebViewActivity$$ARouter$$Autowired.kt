/*
 * Copies the title and url extras from a WebViewActivity's launching intent into its fields. Each
 * field keeps its current value when there are no extras or the key is absent.
 */
package com.fenvinia.morningnews.ui.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws a ClassCastException if target is any other type.
        val substitute = target as WebViewActivity
        substitute.title =
            if (substitute.intent.extras == null) substitute.title
            else substitute.intent.extras!!.getString("title", substitute.title)
        substitute.url =
            if (substitute.intent.extras == null) substitute.url
            else substitute.intent.extras!!.getString("url", substitute.url)
    }
}
