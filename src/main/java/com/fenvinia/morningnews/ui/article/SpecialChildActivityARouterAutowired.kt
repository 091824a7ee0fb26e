/*
 * Copies the specialId and name extras from the activity's intent into its fields. A field keeps
 * its current value when the intent has no extras or lacks that key.
 */
package com.fenvinia.morningnews.ui.article

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `SpecialChildActivity$$ARouter$$Autowired` : ISyringe{
  private var serializationService: SerializationService? = null
  /**
   * target must be a SpecialChildActivity, or the cast throws.
   */
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as SpecialChildActivity
    substitute.specialId = if(null == substitute.intent.extras) substitute.specialId else substitute.intent.extras!!.getString("specialId",substitute.specialId)
    substitute.name = if(null == substitute.intent.extras) substitute.name else substitute.intent.extras!!.getString("name",substitute.name)
  }
}
