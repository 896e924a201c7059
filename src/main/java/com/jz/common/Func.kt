/*
 * Masks characters four to seven of strings of 11 or more characters, and reads the placeholder
 * string resource.
 */
package com.jz.common

import android.content.Context

/**
 * 手机号码用 **** 隐藏中间四位数
 */
fun String.telHide(): String {
    return if (this.length < 11) {
        this
    } else {
        this.replaceRange(3, 7, "****")
    }
}

fun placeholder(context: Context?): String {
    return context?.getString(R.string.common_placeholder) ?: ""
}
