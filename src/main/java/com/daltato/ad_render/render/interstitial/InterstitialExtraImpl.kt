/*
 * Opens the interstitial window: a full-screen dialog whose content is the ad's container. The
 * interstitial render's close button ends it; the window tells its listener when it goes.
 */
package com.daltato.ad_render.render.interstitial

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout
import com.daltato.ad_protocol.INativeInterstitialShow
import com.daltato.ad_protocol.InterstitialExtra

object InterstitialExtraImpl : InterstitialExtra {

    private var dialog: Dialog? = null

    override fun startShowInterstitial(context: Context, listener: INativeInterstitialShow) {
        dismiss()
        val container = FrameLayout(context)
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(container)
            setOnDismissListener {
                if (dialog === this) dialog = null
                listener.onClose()
            }
            show()
        }
        listener.onShow(container)
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
