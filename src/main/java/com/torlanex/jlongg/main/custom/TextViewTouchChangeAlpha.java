/*
 * Dims the text to half opacity on ACTION_DOWN and restores full opacity on ACTION_UP or
 * ACTION_CANCEL. It then passes every event to TextView, so normal click handling still applies.
 */
package com.torlanex.jlongg.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** A TextView that turns half transparent while it is pressed. */
public class TextViewTouchChangeAlpha extends TextView {

    public TextViewTouchChangeAlpha(Context context) {
        super(context);
    }

    public TextViewTouchChangeAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action removes the pointer-index bits, so the comparisons below see the plain
        // action codes.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            setAlpha(0.5f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Handling CANCEL as well keeps the view from staying dimmed when the gesture is taken
            // away mid-press.
            setAlpha(1f);
        }
        return super.onTouchEvent(event);
    }
}
