package com.daltato.ad_protocol

/** Bidding and load events of each ad source behind one ad request. */
interface AdSourceStatusListener {
    fun onAdSourceBiddingStart(adInfo: YPAdInfo?)
    fun onAdSourceBiddingSuccess(adInfo: YPAdInfo?)
    fun onAdSourceBiddingFailed(adInfo: YPAdInfo?, error: YPAdError)
    fun onAdSourceLoadStart(adInfo: YPAdInfo?)
    fun onAdSourceLoadSuccess(adInfo: YPAdInfo)
    fun onAdSourceLoadFailed(adInfo: YPAdInfo, error: YPAdError)
}
