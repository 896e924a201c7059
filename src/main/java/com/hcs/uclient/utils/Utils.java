/*
 * Detaches a global layout listener from a view's tree observer, and colours part of a string
 * through spans.
 */
package com.hcs.uclient.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * View and text helpers.
 */
public class Utils {

    public static void removeLoadCallBack(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** The whole text with its first occurrence of part in the given colour (and bold). */
    public static CharSequence setSelectedFontChangeColor(String all, String part, int color, boolean bold) {
        SpannableString text = new SpannableString(all);
        // A null part, or one not found, leaves the text unstyled. For all "abcab" and part "ab",
        // only indexes 0 to 2 are styled, not the second match.
        int start = part == null ? -1 : all.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            // Exclusive flags keep text typed at either edge of the span from taking the colour or
            // bold.
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
