/*
 * Collects the string id for each supported ad network in one annotation, which can mark
 * properties, parameters, functions and types that hold such an id.
 */
package com.daltato.ad_protocol

/**
 * 所有network 对应的id定义
 */
@Target(
    AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION, AnnotationTarget.TYPE
)
/**
 * With SOURCE retention the annotation exists only in source, so nothing checks the values at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class YPAdNetworkId {
    /**
     * The ids are short lowercase strings, compared as plain text, so a match needs the exact
     * spelling.
     */
    companion object {
        // 穿山甲
        const val TT = "tt"

        // 广点通
        const val GDT = "gdt"

        // 百度
        const val BD = "bd"

        //sigmob
        const val SIGMOB = "sigmob"

        //八音
        const val BY = "by"

        // 腾讯优量汇
        const val YT = "yt"

        //魔迅
        const val MS = "ms"

        //快手
        const val KS = "ks"

        //高德
        const val GM = "gm"

        //Oppo
        const val OPPO = "oppo"

        //Qumeng:qm
        const val QM = "qm"

        //连接
        const val LJ = "lj"

        //南瓜
        const val NOAH = "noah"

        //华为
        const val HW = "hw"

        //猫眼
        const val MY = "my"

        //ubix
        const val UBIX = "ubix"

        //缤纷
        const val FW = "fw"

        //成都量子链接:bc
        const val BC = "bc"

        //baoyu
        const val ADSCOPE = "adscope"

        //墨迹
        const val OCTOPUS = "octopus"

        //聚效广通
        const val TOBID_ADX = "tobid_adx"
    }
}
