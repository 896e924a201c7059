package com.daltato.utils.system

import com.alibaba.android.arouter.launcher.ARouter

object RouterApi {
    /** The service the router holds for the type, or null. */
    @JvmStatic
    fun <T> getByClass(clazz: Class<T>): T? = ARouter.getInstance().navigation(clazz)
}
