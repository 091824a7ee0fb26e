/*
 * Copies the "curPage" intent extra into MainActivity.curPage during ARouter injection.
 */
package com.fenvinia.morningnews.ui.launcher

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by name: target class name + "$$ARouter$$Autowired"
class `MainActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // target must be a MainActivity, or the cast throws.
    val substitute: MainActivity = target as MainActivity
    // Without the extra, curPage keeps its current value; an extra of 3 starts on the live tab.
    substitute.curPage = substitute.intent.getIntExtra("curPage", substitute.curPage)
  }
}
