/*
 * The Octopus native ad listener plus onNoCallback, which reports a click the SDK made without the
 * user's click callback (an omitted click).
 */
package com.daltato.ad_manager.adn.zhangyu

import com.octopus.ad.NativeAdEventListener

abstract class DoClickButNoCallbackNativeAdEventListener : NativeAdEventListener {

    abstract fun onNoCallback()
}
