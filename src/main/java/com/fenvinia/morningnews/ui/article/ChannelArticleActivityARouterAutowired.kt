/*
 * Copies the "id" and "name" intent extras into the matching ChannelArticleActivity fields when
 * ARouter injects the target. A missing extras bundle or a missing key leaves the field at its
 * current value.
 */
package com.fenvinia.morningnews.ui.article

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name of the target class
class `ChannelArticleActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    // Looked up on every inject call, but neither string field uses it.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ChannelArticleActivity?
    substitute!!.id = if ((substitute.getIntent().getExtras() == null)) substitute.id else (substitute.getIntent().getExtras()!!.getString("id", substitute.id))
    substitute.name = if ((substitute.getIntent().getExtras() == null)) substitute.name else (substitute.getIntent().getExtras()!!.getString("name", substitute.name))
  }
}
