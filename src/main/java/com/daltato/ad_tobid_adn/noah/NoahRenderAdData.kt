/*
 * Noah self-render item. BaseNoahRenderAdData does the mapping and binding; shown, clicked and
 * closed events reach this item through NoahCustomNative's ad listener.
 */
package com.daltato.ad_tobid_adn.noah

import com.noah.api.NativeAd

class NoahRenderAdData(nativeAd: NativeAd?, nativeAdData: NativeAd.NativeAssets) :
    BaseNoahRenderAdData(nativeAd, nativeAdData)
