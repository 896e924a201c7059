/*
 * Turns an ad platform name into a short network id string through one fixed, case-sensitive
 * lookup.
 */
package com.daltato.ad_biz_data.utils

fun mapAdPlatform2NetworkId(adPlatform: String): String {
    // Matching is exact, so "baidu" gives "bd" but "Baidu" or any unlisted name gives "-1"; some
    // names map to themselves, such as "oppo".
    return when (adPlatform) {
        "chuanshanjia" -> "tt"
        "adnet" -> "gdt"
        "baidu" -> "bd"
        "huawei" -> "hw"
        "kuaishou" -> "ks"
        "oppo" -> "oppo"
        "sigmob" -> "sigmob"
        "fanwei" -> "fw"
        "gromore" -> "gm"
        "meishu" -> "ms"
        "tobidadx" -> "tobid_adx"
        "adscope" -> "adscope"
        "edimob" -> "my"
        "bayes" -> "by"
        "octopus" -> "octopus"
        "noah" -> "noah"
        "baichuan" -> "bc"
        "qumeng" -> "qm"
        "lingju" -> "lj"
        else -> "-1"
    }
}
