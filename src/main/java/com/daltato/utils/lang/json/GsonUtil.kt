package com.daltato.utils.lang.json

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    /** JSON of the object, or null for null or when it can't be written. */
    @JvmStatic
    fun toJson(any: Any?): String? = try {
        any?.let { gson.toJson(it) }
    } catch (e: Throwable) {
        null
    }
}
