/*
 * Each function builds one event and commits it through AdPointer.commitPoint, either as an
 * IPointerImpl with named parameters or through an AdPointBuilder. No state is kept between calls.
 */
package com.daltato.ad_core.pointer

import com.daltato.ad_core.init.AdInit
import com.daltato.ad_protocol.NoDisplayReasonEntity
import com.daltato.ad_service.config.IAdCrashShieldConfigProvider
import com.daltato.pointer.point.impl.IPointerImpl

/** Analysis points of the ad module: crash shield, requests before init, no-display reasons. */
object AnalyzePointerUtils {

    fun adCrashShieldPoint(crashShield: IAdCrashShieldConfigProvider) {
        // Each shield list is joined with commas, for example ["a","b"] becomes "a,b". A null list
        // gives a null string parameter, not an empty one.
        AdPointer.commitPoint(
            IPointerImpl("ad_crash_shield")
                .addBooleanParam("is_init_ad_sdk", crashShield.isInitAdSdk())
                .addStringParam("shield_ad_types", crashShield.shieldAdTypeList?.joinToString(","))
                .addStringParam("shield_networks", crashShield.shieldAdNetworkIdList?.joinToString(","))
        )
    }

    /** Reports an ad request made while the ad SDK is not initialised. */
    fun requestAdOnNoInit(adType: Int, placementId: String?, adLocation: String?) {
        // The check comes first, so no builder is created on the usual, initialised path.
        if (AdInit.isInit()) return
        AdPointer.commitPoint(
            AdPointBuilder("requestAdOnNoInit").setAdType(adType).setAdPlacementId(placementId)
                .setAdPosition(adLocation).buildInterceptAdClick()
        )
    }

    fun noDisplayReasonPoint(reason: Int, entity: NoDisplayReasonEntity) {
        // reason is the caller's own code, while reason_code and reason_msg come from the entity,
        // so both codes are reported together.
        AdPointer.commitPoint(
            IPointerImpl("ad_no_display_reason")
                .addIntParam("reason", reason)
                .addStringParam("ad_position", entity.adLocation)
                .addIntParam("reason_code", entity.reasonCode)
                .addStringParam("reason_msg", entity.reasonMsg)
        )
    }
}
