package com.torlanex.jlongg.listener;

/**
 * Where a page was opened from.
 */
public class SceneListener {
    public static final String link_uid = "link_uid";
}
