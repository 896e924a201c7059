package com.jz.basic.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable lookups.
 */
public class BitmapUtils {

    /** The drawable (vector or bitmap), or null when it can't be loaded. */
    public static Drawable getVectorDrawable(Context context, int resId) {
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
