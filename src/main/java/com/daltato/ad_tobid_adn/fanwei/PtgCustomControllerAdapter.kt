/*
 * Hands the WindMill privacy controller's switches to the FanWei (Ptg) SDK.
 */
package com.daltato.ad_tobid_adn.fanwei

import android.location.Location
import com.ptg.adsdk.lib.PtgCustomController
import com.windmill.sdk.WMCustomController

/**
 * Each Ptg question is answered by reading the WindMill controller at call time, so nothing is
 * cached here and later switch changes are seen on the next call.
 */
class PtgCustomControllerAdapter(private val controller: WMCustomController) : PtgCustomController() {

    override fun canUseLocation(): Boolean = controller.isCanUseLocation

    override fun getLocation(): Location? = controller.location

    override fun canUseAndroidId(): Boolean = controller.isCanUseAndroidId

    override fun getAndroidId(): String? = controller.androidId

    override fun canUseOaid(): Boolean = controller.isCanUseOaid

    override fun getOaid(): String? = controller.devOaid
}
