/*
 * Fills ImagePreviewActivity's fields from the extras of the intent that launched it, as an
 * ARouter ISyringe. The "images" extra is a serialized string that is parsed into a list through
 * the registered SerializationService. If no service is registered, images is left as it was and
 * an error is logged. "curPos" is read as an int, keeping the field's current value when the extra
 * is absent.
 */
package com.fenvinia.morningnews.ui.common

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ImagePreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? =null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException here.
        val substitute = target as ImagePreviewActivity
        val service = serializationService
        if (service != null) {
            substitute.images = service.parseObject<List<String>>(substitute.intent.getStringExtra("images"), object: TypeWrapper<List<String>>(){}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'images' in class 'ImagePreviewActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
        substitute.curPos = substitute.intent.getIntExtra("curPos", substitute.curPos)
    }
}
