/*
 * Resolves reflective handles and read helpers for the private state of the ad SDK's adapter and
 * manager objects. The two Field properties are looked up once, on first access, and then cached,
 * with null when no field is found. getFieldValue and invokeMethod turn any exception into null.
 */
package com.daltato.ad_material.tobid

import com.my.adpoymer.adapter.O8u3007oO8u300788 as MyAdapter
import com.my.adpoymer.manager.NativeManager
import com.my.adpoymer.model.ConfigResponseModel
import java.lang.reflect.Field

/**
 * MyAdapter 中类型为 ConfigResponseModel.Config 的字段
 */
private val myConfigModelField: Field? by lazy {
    // Matched by type, not by name: the first declared field whose type is Config or a subclass of
    // it wins, and the result is null if none matches.
    MyAdapter::class.java.declaredFields
        .firstOrNull { ConfigResponseModel.Config::class.java.isAssignableFrom(it.type) }
        ?.apply { isAccessible = true }
}

/**
 * NativeManager 父类中的 mIObjectAdBaseAdapter 字段
 */
private val nativeAdapterField: Field? by lazy {
    try {
        // Only the direct superclass is searched. A null superclass yields null, and a missing
        // field's NoSuchFieldException is caught below.
        NativeManager::class.java.superclass
            ?.getDeclaredField("mIObjectAdBaseAdapter")
            ?.apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }
}

/**
 * 读取当前类声明的字段值，失败时返回 null
 */
private inline fun <reified T> Any.getFieldValue(fieldName: String): T? {
    return try {
        // getDeclaredField sees only the runtime class itself, so an inherited field yields null
        // here.
        val field = javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        field.get(this) as? T
    } catch (e: Exception) {
        null
    }
}

/**
 * 沿继承链向上查找字段并读取其值
 */
private inline fun <reified T> Any.getFieldValueInHierarchy(fieldName: String): T? {
    // The walk goes up from the runtime class, and the first class that declares the name decides
    // the result. A value of another type becomes null through the safe cast rather than
    // continuing the search.
    var cls: Class<*>? = javaClass
    while (cls != null) {
        try {
            val field = cls.getDeclaredField(fieldName)
            field.isAccessible = true
            return field.get(this) as? T
        } catch (e: NoSuchFieldException) {
            cls = cls.superclass
        }
    }
    return null
}

/**
 * 调用无参公开方法，失败时返回 null
 */
private fun Any.invokeMethod(methodName: String): Any? {
    return try {
        // getMethod finds public methods only, including inherited ones.
        javaClass.getMethod(methodName).invoke(this)
    } catch (e: Exception) {
        null
    }
}
