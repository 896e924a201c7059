/*
 * Walks an object's fields by name through reflection; a missing field gives an empty
 * FieldObject, so chains of lookups never throw.
 */
package com.daltato.ad_material

class FieldObject private constructor(val from: Any?) {

    /**
     * Reads the first field with this name, searching the class and then its superclasses.
     */
    fun getByFieldName(name: String): FieldObject {
        var type: Class<*>? = from?.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == name }
            if (field != null) {
                return FieldObject(runCatching { field.isAccessible = true; field.get(from) }.getOrNull())
            }
            type = type.superclass
        }
        return FieldObject(null)
    }

    /**
     * The value when it is an instance of the class, else null.
     */
    fun <T> asClz(clz: Class<T>): Any? = from?.takeIf { clz.isInstance(it) }

    companion object {
        @JvmStatic
        fun newFieldObject(from: Any?): FieldObject = FieldObject(from)
    }
}
