package com.daltato.ad_core

import com.daltato.ad_protocol.AdUnInitYPAdError
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdConfigEntity
import com.daltato.ad_protocol.YPAdError
import com.daltato.ad_protocol.data.AdBidSuccessEntity
import com.daltato.ad_protocol.formatError
import com.daltato.pointer.factory.PointerApi
import com.daltato.pointer.factory.PointerApiFactory
import com.daltato.pointer.factory.PointerApiStarter
import com.windmill.sdk.base.TBError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** An ad's lifecycle points through PointerCore and AdPointer. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {

    @Test
    fun pointsWaitForPointerSdkThenGoOutInOrder() {
        // The app started the pointer SDK at launch; put it back to not started.
        PointerApi::class.java.getDeclaredField("isInit").apply { isAccessible = true }
            .set(PointerApiFactory.getInstance().apiFindAll(), false)
        ShadowLog.reset()
        val core = PointerCore()
        // The requestAd point takes ad_types=1 and the location splash from this config; the 2
        // passed to onLoadStart does not show up as ad_types.
        core.init(NativeAdConfig.Builder(NativeAdConfigEntity(adType = 1, adLocation = "splash", placementId = "p9")).build(), null)
        core.onLoadStart(2)
        // Nothing is logged while the SDK is not started.
        assertTrue(loggedPoints().isEmpty())

        PointerApiStarter.getInstance().start(RuntimeEnvironment.getApplication())
        // The success point is made after the start and comes out second, behind the held
        // requestAd point.
        core.onLoadSuccess(2, AdBidSuccessEntity("12.5", "ks", "p9", "r1"))
        val points = loggedPoints()
        assertEquals(2, points.size)
        assertTrue(points[0].startsWith("point requestAd {ad_types=1, ad_position=splash"))
        // The bid's network "ks" is expected as ad_platform=4, and its price string "12.5" as
        // ad_ecpm=12.5.
        assertTrue(points[1].startsWith("point responseSAd") && "ad_platform=4" in points[1] && "ad_ecpm=12.5" in points[1])
    }

    @Test
    fun formatErrorSortsCodesIntoGroups() {
        // The init error and the error for an uninitialised SDK both fall in group 3, no fill
        // falls in 0, and an unlisted code such as 42 falls in -1.
        assertEquals(3, YPAdError(TBError.ERROR_TOBID_INIT.errorCode, "init").formatError()?.code)
        assertEquals(3, AdUnInitYPAdError().formatError()?.code)
        assertEquals(0, YPAdError(TBError.ERROR_NO_FILL.errorCode, "no fill").formatError()?.code)
        assertEquals(-1, YPAdError(42, "other").formatError()?.code)
    }
}
