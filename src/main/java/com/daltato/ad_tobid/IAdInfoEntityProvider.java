/*
 * Gives the bid result of the ad a wrapper has loaded. Written in Java so that Kotlin callers may
 * read it as the property adBidSuccessInfo.
 */
package com.daltato.ad_tobid;

import com.daltato.ad_protocol.data.AdBidSuccessEntity;

public interface IAdInfoEntityProvider {
    AdBidSuccessEntity getAdBidSuccessInfo();
}
