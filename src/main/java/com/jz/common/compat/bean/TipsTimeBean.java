package com.jz.common.compat.bean;

/**
 * A stored time (milliseconds) from which a tip's interval counts.
 */
public class TipsTimeBean {
    private long currentTime;

    public TipsTimeBean(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
