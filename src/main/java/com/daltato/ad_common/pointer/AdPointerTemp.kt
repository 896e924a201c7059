package com.daltato.ad_common.pointer

import com.daltato.pointer.factory.PointerApiFactory
import com.daltato.pointer.point.IPointer

/** Sends a point straight to the pointer SDK. */
object AdPointerTemp {
    fun commitPoint(pointer: IPointer) {
        PointerApiFactory.getInstance().apiFindAll().autoCommit(pointer)
    }
}
