/*
 * Adapts a WMCustomController to the AM SDK's AMCustomController. Whenever the AM SDK asks whether
 * it may use location, Android ID or OAID, or asks for their values, the answer is read live from
 * the wrapped WindMill controller, so changes there take effect without rebuilding this object.
 */
package com.daltato.ad_tobid_adn.baichuan

import android.location.Location

import com.aggmoread.sdk.client.AMCustomController
import com.windmill.sdk.WMCustomController

/**
 * 自定义控制器
 */

class BaiChuanCustomController(private val customController: WMCustomController) : AMCustomController() {

    override fun canReadLocation(): Boolean {
        return customController.isCanUseLocation
    }

    override fun getLocation(): Location? {
        return customController.location
    }

    override fun canUseAndroidId(): Boolean {
        return customController.isCanUseAndroidId
    }

    override fun getAndroidId(): String? {
        return customController.androidId
    }

    override fun canUseOAID(): Boolean {
        return customController.isCanUseOaid
    }

    override fun getDevOaid(): String {
        return customController.devOaid
    }

}
