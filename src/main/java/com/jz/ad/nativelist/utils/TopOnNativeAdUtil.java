/*
 * Keeps the latest status of each ad position in a concurrent map. A later set for the same id
 * replaces the earlier status.
 */
package com.jz.ad.nativelist.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of each native ad position.
 */
public class TopOnNativeAdUtil {
    private static final Map<String, AdPositionStatus> STATUS = new ConcurrentHashMap<>();

    public enum AdPositionStatus {
        OPEN, CLOSED
    }

    public static void setAdPositionStatus(String positionId, AdPositionStatus status) {
        // ConcurrentHashMap rejects nulls, so both positionId and status must be non-null.
        STATUS.put(positionId, status);
    }
}
