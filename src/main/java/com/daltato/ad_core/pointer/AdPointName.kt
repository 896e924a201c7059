package com.daltato.ad_core.pointer

/** Marks a String that is an ad point's event name. */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class AdPointName
