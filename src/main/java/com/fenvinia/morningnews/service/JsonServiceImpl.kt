/*
 * ARouter finds this class through its SerializationService interface and the /service/json route.
 * All three conversions share one Gson instance, and init needs no setup.
 */
package com.fenvinia.morningnews.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

/** ARouter withObject / @Autowired 对象参数的 JSON 序列化 */
@Route(path = "/service/json")
class JsonServiceImpl : SerializationService {
    private val gson = Gson()

    override fun init(context: Context?) {}

    @Suppress("OverridingDeprecatedMember")
    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T = gson.fromJson(input, clazz)

    override fun object2Json(instance: Any?): String = gson.toJson(instance)

    /**
     * Takes a Type, so generic targets such as List<Foo> keep their element type, which
     * json2Object's Class cannot express.
     */
    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T = gson.fromJson(input, clazz)
}
