/*
 * Pairs native ad data with optional ad material of any type.
 */
package com.daltato.ad_tobid_adn

import com.daltato.ad_model.ExtNativeAdData

data class MixAdnData(val adnData: ExtNativeAdData, val adMaterialData: Any?)
