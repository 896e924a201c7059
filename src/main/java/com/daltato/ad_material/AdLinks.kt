/*
 * Links read from an ad are reported with its material; a tracking link longer than
 * MAX_AD_LINK_LENGTH is cut to that length.
 */
package com.daltato.ad_material

private const val MAX_AD_LINK_LENGTH = 1024

fun subAdLinkIFNeed(link: String): String =
    if (link.length > MAX_AD_LINK_LENGTH) link.substring(0, MAX_AD_LINK_LENGTH) else link

@JvmName("subAdLinkIFNeedExt")
fun String.subAdLinkIFNeed(): String = subAdLinkIFNeed(this)
