// Stand-in for the Meishu ad SDK: a platform ad wrapper that hands out its slot.
package com.meishu.sdk.platform.ms;

public class c {
    private final Object slot;

    public c(Object slot) { this.slot = slot; }

    public Object a_6() { return slot; }
}
