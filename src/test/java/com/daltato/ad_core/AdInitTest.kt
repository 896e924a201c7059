/*
 * Exercises AdInit.init with the app's real config provider under Robolectric. After each init the
 * main looper is drained, and the test then checks the init flag, the results sent to
 * AdInitStatusManager listeners and the points written to the log. The cases are a normal start, a
 * failing start, the no-ad switch, and the crash shield with its init flag off and on. setUp must
 * run first: it lets the app's own start-up init finish, then clears the log, so each test sees
 * only the points from its own call.
 */
package com.daltato.ad_core

import android.app.Application
import com.daltato.ad_core.init.AdInit
import com.daltato.ad_core.init.UniformAdConfigHelper
import com.daltato.ad_core.monitor.AdJumpChecker
import com.daltato.ad_core.monitor.StartActivityHook
import com.daltato.ad_protocol.AdInitStatusManager
import com.daltato.ad_protocol.InitResult
import com.daltato.ad_service.config.IAdBasicProvider
import com.daltato.ad_service.config.IAdConfigProvider
import com.torlanex.jlongg.main.ad.AppAdConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** AdInit.init as the app calls it, against the WindMill stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdInitTest {

    private lateinit var app: Application
    private val results = mutableListOf<InitResult>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        ShadowLooper.idleMainLooper() // the app's own init at start
        ShadowLog.reset()
        // Collects every init result reported after setUp. An empty list means the SDK start was
        // never attempted.
        AdInitStatusManager.addListener { results.add(it) }
    }

    /**
     * Drains the main looper after init, so work posted to it has finished before the asserts run.
     */
    private fun init(provider: IAdConfigProvider, appId: String = "30000", isRetry: Boolean = false) {
        AdInit.init(app, appId, provider, isRetry)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun initStartsSdkHookAndMonitor() {
        init(AppAdConfigProvider(app))
        assertTrue(AdInit.isInit())
        assertTrue(results.single().isSuccess())
        assertTrue(AdJumpChecker in StartActivityHook.hookHandlers)
        // The app already started the SDK once, so this second start is reported.
        assertTrue(loggedPoints().any { it.startsWith("point ad_sdk_multi_init") })
    }

    @Test
    fun failedSdkInitBecomesErrorPoint() {
        // A blank app id makes the SDK start fail, which is reported as a failed result and an
        // error point with code 600100.
        init(AppAdConfigProvider(app), appId = " ")
        assertFalse(AdInit.isInit())
        assertFalse(results.single().isSuccess())
        assertTrue(loggedPoints().any { it.startsWith("point ad_sdk_init_err") && "code=600100" in it })
    }

    @Test
    fun noAdSkipsSdkInit() {
        // Delegates everything to the real provider except the basic provider, whose isNoAd
        // answers true.
        val noAd = object : IAdConfigProvider by AppAdConfigProvider(app) {
            override val iAdBasicProvider = object : IAdBasicProvider {
                override fun isNoAd() = true
            }
        }
        init(noAd)
        assertTrue(UniformAdConfigHelper.isNoAd())
        // With no ads, init neither reports a result nor logs any point.
        assertTrue(results.isEmpty())
        assertTrue(loggedPoints().isEmpty())
    }

    @Test
    fun crashShieldOffSkipsSdkInitAndIsReported() {
        // With the shield's init flag off, the SDK is not started, ad loading is turned off and ad
        // type 4 is shielded.
        init(AppAdConfigProvider(app, crashShield(false, 4)))
        assertTrue(results.isEmpty())
        assertTrue(UniformAdConfigHelper.isNotLoadAd())
        assertTrue(UniformAdConfigHelper.isShieldAdType(4))
        assertTrue(loggedPoints().single().startsWith("point ad_crash_shield {is_init_ad_sdk=false"))
    }

    @Test
    fun crashShieldOnStartsSdkAndIsReported() {
        // With the shield's init flag on, the SDK starts. The retry flag passed in is what
        // PointerCore.isRetryInit reflects.
        init(AppAdConfigProvider(app, crashShield(true, 4)), isRetry = true)
        assertTrue(results.single().isSuccess())
        assertFalse(UniformAdConfigHelper.isNotLoadAd())
        assertTrue(PointerCore.isRetryInit)
        assertEquals(1, loggedPoints().count { it.startsWith("point ad_crash_shield {is_init_ad_sdk=true") })
    }
}
