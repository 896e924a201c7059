/*
 * Checks that, after AdInit has hooked activity starts, a start that follows a click on an ad from
 * a network in the click-intercept list is dropped and reported as points, while a start after a
 * click from another network goes through. The test puts Robolectric's ActivityThread into the
 * static the hook reads, inits ads with an intercept list of "ks", and then reads the
 * Instrumentation wrapped by the proxy to see which starts got past it. tearDown rolls back the
 * hook and clears the static again.
 */
package com.daltato.ad_core

import android.app.Activity
import android.content.Intent
import com.daltato.ad_core.init.AdInit
import com.daltato.ad_core.monitor.InstrumentationProxy
import com.daltato.ad_core.monitor.StartActivityHook
import com.daltato.ad_protocol.NativeAdConfig
import com.daltato.ad_protocol.NativeAdConfigEntity
import com.daltato.ad_protocol.YPAdInfo
import com.daltato.ad_service.config.IAdClickInterceptConfigProvider
import com.torlanex.jlongg.main.ad.AppAdConfigProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** An activity start after an ad click, through the hooked Instrumentation. */
@RunWith(RobolectricTestRunner::class)
class AdJumpCheckerTest {

    /**
     * Shows and then clicks ad 1 of a fresh PointerCore configured for location home and placement
     * p1, so the most recent click comes from networkId; the test calls this again with another id
     * to change which network the next start follows.
     */
    private fun clickAd(networkId: String) = PointerCore().apply {
        init(NativeAdConfig.Builder(NativeAdConfigEntity(adLocation = "home", placementId = "p1")).build(), null)
        onShowSuccess(1, YPAdInfo(networkId = networkId))
        onClick(1, YPAdInfo(networkId = networkId))
    }

    @Test
    fun jumpAfterClickOfInterceptedNetworkIsDroppedAndReported() {
        val app = RuntimeEnvironment.getApplication()
        // On a device ActivityThread keeps itself in this static; Robolectric leaves it empty.
        currentThreadField.set(null, RuntimeEnvironment.getActivityThread())
        // Only "ks" clicks are to be intercepted; "gdt" is used below as a network outside the
        // list.
        val intercept = object : IAdClickInterceptConfigProvider {
            override val clickInterceptAdNetworkIdList: List<String>? = listOf("ks")
        }
        AdInit.init(app, "30000", AppAdConfigProvider(app, null, intercept), false)
        // Drains the main looper so anything init queued there has run before the activity is
        // built and the hook is read.
        ShadowLooper.idleMainLooper()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Clears the log so loggedPoints holds only the points from the clicks and starts below.
        ShadowLog.reset()
        // Starts that pass the proxy are recorded by the Instrumentation it wraps.
        val original = shadowOf(
            (Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation")
                .apply { isAccessible = true }[RuntimeEnvironment.getActivityThread()] as InstrumentationProxy).origin()
        )
        // Looked up reflectively and made accessible so it can be invoked on the shadow whatever
        // its visibility; each call yields the next start the wrapped Instrumentation recorded, or
        // null if there is none.
        val nextStarted = ShadowInstrumentation::class.java.getDeclaredMethod("getNextStartedActivity")
            .apply { isAccessible = true }
        clickAd("ks")
        activity.startActivity(Intent(activity, Activity::class.java))
        // Null means the start never reached the wrapped Instrumentation.
        assertNull(nextStarted.invoke(original))
        assertTrue(loggedPoints().any { it.startsWith("point InterceptAdClick") })
        assertTrue(loggedPoints().any { it.startsWith("point fastAppIntercept") && "type=1" in it })

        clickAd("gdt")
        activity.startActivity(Intent(activity, Activity::class.java))
        // After a gdt click, the same kind of start reaches the wrapped Instrumentation.
        assertNotNull(nextStarted.invoke(original))
    }

    @After
    fun tearDown() {
        StartActivityHook.rollbackHookStartActivity()
        currentThreadField.set(null, null)
    }

    /**
     * Initialised when the test instance is built, so it is ready before the test body and
     * tearDown use it; isAccessible is set because the field is not public in ActivityThread.
     */
    private val currentThreadField = Class.forName("android.app.ActivityThread")
        .getDeclaredField("sCurrentActivityThread").apply { isAccessible = true }
}
