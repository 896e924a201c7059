package com.daltato.pointer.factory

import android.util.Log
import com.daltato.pointer.point.IPointer

/** The tracking SDK's calls: once started, each committed point is written to the log. */
class PointerApi internal constructor() {

    var isInit = false
        internal set

    fun autoCommit(pointer: IPointer) {
        if (isInit) Log.i("Pointer", "point ${pointer.name} ${pointer.properties}")
    }
}
