/*
 * Runs the ad config repository against a local backend that serves stub JSON. The test checks
 * that a location's server configs come back as native ad configs with the placement id, type and
 * timeout from the data. It also checks that an unknown location yields an empty list, and that
 * loading an ad from that empty list records load error -10002.
 */
package com.daltato.ad_biz_data.repo

import com.daltato.ad_core.natives.AdRecorder
import com.daltato.ad_core.natives.DetailCacheNativeAd
import com.torlanex.jlongg.backend.AppBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigRepositoryTest {

    @Test
    fun serverConfigsOfALocationBecomeNativeAdConfigsAndNoneFailsTheAd() = runBlocking {
        // Port 0 lets the system choose a free port, and baseUrl then reports the port actually
        // used.
        val backend = AppBackend.start(0, "stubs/com/torlanex/jlongg/backend/backend-data.json")
        try {
            val repository = AdConfigRepository(backend.baseUrl())
            val top = repository.getNativeAdConfigList("index_tab_account_top_native_ad").single().adConfig
            assertEquals("tb-native-top", top.placementId)
            assertEquals(1, top.adType)
            assertEquals(3000L, top.timeout)
            val all = repository.getAllNativeAdConfigList()
            assertEquals(5000L, all["index_tab_account_bottom_native_ad"]!!.single().adConfig.timeout)
            val none = repository.getNativeAdConfigList("no_such_location")
            assertTrue(none.isEmpty())
            val recorder = AdRecorder()
            // The ad gets no configs at all, so the recorder sees one failure event.
            DetailCacheNativeAd().loadAd(null, none, recorder, null, null)
            assertEquals(listOf("load error -10002"), recorder.events)
        } finally {
            // Stops the backend in finally, so a failed assertion does not leave it running.
            backend.stop()
        }
    }
}
