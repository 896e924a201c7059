package com.daltato.data.net.daltato

/** A server answer: code 0 is success, data the payload. */
data class JavaNetEntity<T>(val code: Int? = null, val msg: String? = null, val data: T? = null)

/** A list payload. */
open class BaseListData<T> {
    val list: List<T>? = null
}
