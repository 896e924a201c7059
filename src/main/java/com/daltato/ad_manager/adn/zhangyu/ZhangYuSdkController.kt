/*
 * Answers the Octopus SDK's privacy and device queries from the WindMill custom controller. Each
 * answer is read when the SDK asks, so later changes on the controller apply to the next query.
 */
package com.daltato.ad_manager.adn.zhangyu

import com.octopus.ad.OctopusAdSdkController
import com.octopus.ad.model.OctLocation
import com.windmill.sdk.WMCustomController

class ZhangYuSdkController(
    private val customController: WMCustomController
) : OctopusAdSdkController() {

    override fun isCanUseAppList(): Boolean {
        return customController.isCanUseAppList
    }

    override fun isCanUseLocation(): Boolean {
        return customController.isCanUseLocation
    }

    override fun isCanUseOaid(): Boolean {
        return customController.isCanUseOaid
    }

    override fun getOaid(): String {
        return customController.devOaid
    }

    override fun getImei(): String {
        return customController.devOaid
    }

    override fun getLocation(): OctLocation? {
        // A null controller location gives null. Otherwise the fix carries the current time, i.e.
        // when the SDK asks, with 0 in the third field.
        return customController.location?.run {
            OctLocation(longitude, latitude, 0, System.currentTimeMillis())
        }
    }

    /**
     * Phone state is always denied, whatever the controller allows.
     */
    override fun isCanUsePhoneState(): Boolean {
        return false
    }
}
