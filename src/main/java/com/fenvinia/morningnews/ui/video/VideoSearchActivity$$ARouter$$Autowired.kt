/*
 * Copies the "type" intent extra into a VideoSearchActivity when its inject is called, keeping the
 * activity's current value when the extra is absent, and looks up the SerializationService before
 * doing so.
 */
package com.fenvinia.morningnews.ui.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoSearchActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as VideoSearchActivity
    substitute.type = substitute.intent.getIntExtra("type", substitute.type)
  }
}
