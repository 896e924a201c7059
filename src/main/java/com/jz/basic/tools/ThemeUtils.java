package com.jz.basic.tools;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme lookups.
 */
public class ThemeUtils {

    /** The colour the context's theme gives the attribute. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
