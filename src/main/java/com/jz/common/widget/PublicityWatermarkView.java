package com.jz.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's publicity line at the end of a list: the type picks the text, the two sizes are the
 * top and bottom padding in dp.
 */
public class PublicityWatermarkView extends TextView {

    public PublicityWatermarkView(Context context, int type, int paddingTopDp, int paddingBottomDp) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setPadding(0, (int) (paddingTopDp * density), 0, (int) (paddingBottomDp * density));
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(12);
        setText(type == 2 ? "— 没有更多记录了 —" : "— 记工记账 —");
    }
}
