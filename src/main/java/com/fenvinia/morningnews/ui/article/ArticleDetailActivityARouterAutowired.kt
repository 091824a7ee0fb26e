/*
 * Copies the "id" and "artId" string extras from an ArticleDetailActivity's intent into its
 * fields, keeping a field's value when there are no extras or the key is absent.
 */
package com.fenvinia.morningnews.ui.article

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ArticleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any other target type makes this cast throw ClassCastException.
        val target = o as ArticleDetailActivity
        target.id = (if (null == target.intent.extras) target.id else target.intent.extras!!.getString("id", target.id))
        target.artId = (if (null == target.intent.extras) target.artId else target.intent.extras!!.getString("artId", target.artId))

    }
}
