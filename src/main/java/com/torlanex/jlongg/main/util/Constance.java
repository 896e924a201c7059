package com.torlanex.jlongg.main.util;

/**
 * Keys shared by the screens.
 */
public class Constance {
    /** Where the novel popup's config is kept (per uid). */
    public static final String KEY_NOVEL_POPUP_CONFIG_INFO = "key_novel_popup_config_info";

    public enum enum_parameter {
        /** The chosen role in the "jlongg" preferences: "1" worker, "2" foreman, "0" none. */
        ROLETYPE
    }
}
