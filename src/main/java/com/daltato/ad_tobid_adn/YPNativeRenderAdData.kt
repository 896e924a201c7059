/*
 * Base of a network's self-render native ad: subclasses fill the WMCustomNativeAdData fields (title,
 * images, ...) and bind the host's views to the network's ad.
 */
package com.daltato.ad_tobid_adn

abstract class YPNativeRenderAdData : YPNativeAdData()
