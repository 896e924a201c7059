/*
 * Returns one eager instance through initialize(). Each event method writes a line to the log with
 * LUtils and does nothing else.
 */
package com.jz.common.meerkat.event;

import com.torlanex.library.base.utils.LUtils;

/**
 * Page, popup, banner and button events; written to the log.
 */
public class AppMarKEventUtil {
    /**
     * Created when the class loads, so initialize() never returns null.
     */
    private static final AppMarKEventUtil INSTANCE = new AppMarKEventUtil();

    public static AppMarKEventUtil initialize() {
        return INSTANCE;
    }

    public void visitPageRecord(String page, String role, boolean isVisit) {
        LUtils.i("visit " + page + " role=" + role);
    }

    public void showModal(String page, String name, String role) {
        LUtils.i("modal " + page + " " + name + " role=" + role);
    }

    public void showModal(String page, String name) {
        // Logs with an empty role.
        showModal(page, name, "");
    }

    public void displayBanner(String page, int mediaId, int bannerId) {
        LUtils.i("banner shown " + page + " " + bannerId + "/" + mediaId);
    }

    public void clickBanner(String page, int mediaId, int bannerId) {
        LUtils.i("banner clicked " + page + " " + bannerId + "/" + mediaId);
    }

    public void clickButton(String page, String name, int index, String area) {
        LUtils.i("button " + page + " " + name + " " + area);
    }

    public void onChooseRole(String page, String oldRole, String newRole, int event) {
        // Logs the role change as old -> new.
        LUtils.i("role " + page + " " + oldRole + " -> " + newRole);
    }
}
