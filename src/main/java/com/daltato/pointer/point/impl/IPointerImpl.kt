/*
 * Builds one tracking point by chaining typed add calls onto an insertion-ordered map. The
 * finished point goes to PointerApi.autoCommit, which logs its name and properties.
 */
package com.daltato.pointer.point.impl

import com.daltato.pointer.point.IPointer

class IPointerImpl(override val name: String) : IPointer {

    override val properties = LinkedHashMap<String, Any?>()

    fun addStringParam(key: String, value: String?) = addProperties(key, value)

    fun addIntParam(key: String, value: Int?) = addProperties(key, value)

    fun addBooleanParam(key: String, value: Boolean?) = addProperties(key, value)

    fun addDoubleParam(key: String, value: Double) = addProperties(key, value)

    /**
     * A repeated key replaces the earlier value but keeps that key's first position in the map.
     */
    fun addProperties(key: String, value: Any?): IPointerImpl {
        properties[key] = value
        return this
    }

    override fun toString() = "$name $properties"
}
