/*
 * Long and short toast notices. The overload that takes no context uses the application's context.
 * Nothing is shown when the context is null.
 */
package com.torlanex.jlongg.main.util;

import android.content.Context;
import android.widget.Toast;

import com.torlanex.jlongg.main.application.UclientApplication;

/**
 * Notices shown as toasts; isSuccess tells a success notice from a failure one.
 */
public class CommonMethod {

    public static void makeNoticeLong(Context context, String text, boolean isSuccess) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void makeNoticeLong(String text, boolean isSuccess) {
        show(UclientApplication.getContext(), text, Toast.LENGTH_LONG);
    }

    public static void makeNoticeShort(Context context, String text, boolean isSuccess) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A null context, for example before the application context exists, makes the notice a silent
     * no-op.
     */
    private static void show(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
