package com.daltato.pointer.point

/** One tracking point: an event name and its parameters. */
interface IPointer {
    val name: String
    val properties: Map<String, Any?>
}
