/*
 * Sets the activity window's alpha. A popup calls it with a value below 1 to dim the window and
 * with 1 to undo that.
 */
package com.torlanex.jlongg.main.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the window behind a popup.
 */
public class BackGroundUtil {

    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
