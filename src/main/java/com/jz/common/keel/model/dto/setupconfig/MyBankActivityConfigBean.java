/*
 * Gson target for the bank activity config; each field is read from the JSON key of the same name,
 * except the one below.
 */
package com.jz.common.keel.model.dto.setupconfig;

import com.google.gson.annotations.SerializedName;

/**
 * The bank's activity: its switch, its tips popup and its page.
 */
public class MyBankActivityConfigBean {
    /**
     * "switch" is a Java keyword, so the JSON key is mapped to switchX.
     */
    @SerializedName("switch")
    private int switchX;
    private int popover_switch;
    private String popover_text;
    private String activity_id;
    private String url;

    public int getSwitchX() {
        return switchX;
    }

    public int getPopover_switch() {
        return popover_switch;
    }

    public String getPopover_text() {
        return popover_text;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getUrl() {
        return url;
    }
}
