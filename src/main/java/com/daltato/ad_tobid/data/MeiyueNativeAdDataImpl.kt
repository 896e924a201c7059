/*
 * Forwards the Meiyue click and shake configuration calls to a wrapped MeiyueNativeAdData; when
 * that is null, both calls do nothing.
 */
package com.daltato.ad_tobid.data

import com.daltato.ad_model.MeiyueClickConfig
import com.daltato.ad_model.MeiyueNativeAdData
import com.daltato.ad_model.MeiyueShakeConfig

class MeiyueNativeAdDataImpl(private val meiyueAdData: MeiyueNativeAdData?) : MeiyueNativeAdData {
    override fun bindClickConfig(config: MeiyueClickConfig?) {
        meiyueAdData?.bindClickConfig(config)
    }

    override fun bindShakeConfig(config: MeiyueShakeConfig?) {
        meiyueAdData?.bindShakeConfig(config)
    }
}
