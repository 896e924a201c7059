package com.torlanex.library.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text helpers.
 */
public class AppTextUtils {

    /** A copy of the view's paint in bold, for its layer. */
    public static Paint getTextPaint(TextView textView) {
        Paint paint = new Paint(textView.getPaint());
        paint.setFakeBoldText(true);
        return paint;
    }
}
