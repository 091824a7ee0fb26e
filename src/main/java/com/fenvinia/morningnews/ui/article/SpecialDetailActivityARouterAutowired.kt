/*
 * Copies the id and artId extras from the activity's intent into its fields. A field keeps its
 * current value when the intent has no extras or lacks that key.
 */
package com.fenvinia.morningnews.ui.article

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `SpecialDetailActivity$$ARouter$$Autowired` : ISyringe{
  private var serializationService: SerializationService? = null
  /**
   * target must be a SpecialDetailActivity, or the cast throws.
   */
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SpecialDetailActivity
    substitute.id = if(null == substitute.intent.extras) substitute.id else substitute.intent.extras!!.getString("id",substitute.id)
    substitute.artId = if(null == substitute.intent.extras) substitute.artId else substitute.intent.extras!!.getString("artId",substitute.artId)
  }
}
