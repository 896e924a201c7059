/*
 * A dark drop-down menu built in code, with one text row per ChatManagerItem in list order, each
 * row showing the item's icon when it has one. Tapping a row closes the menu first and then passes
 * that item's id to the listener.
 */
package com.torlanex.jlongg.main.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlanex.jlongg.main.bean.ChatManagerItem;

import java.util.ArrayList;

/** A dark drop-down menu of icon-and-text items; a tap closes it and reports the item's id. */
public class CommonBlackPopWindow extends PopupWindow {

    public CommonBlackPopWindow(Activity activity, ArrayList<ChatManagerItem> items, ItemClickListener listener) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Dark gray with alpha 0xE6, about 90% opaque.
        root.setBackgroundColor(0xE6333333);
        for (ChatManagerItem item : items) {
            TextView row = new TextView(activity);
            row.setText(item.getName());
            row.setTextColor(Color.WHITE);
            row.setPadding((int) (16 * density), (int) (10 * density), (int) (24 * density), (int) (10 * density));
            row.setCompoundDrawablePadding((int) (8 * density));
            if (item.getDrawable() != null) {
                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are set here to an 18 dp square. Because the drawable object is changed in
                // place, the item keeps these bounds.
                item.getDrawable().setBounds(0, 0, (int) (18 * density), (int) (18 * density));
                row.setCompoundDrawables(item.getDrawable(), null, null, null);
            }
            row.setOnClickListener(v -> {
                dismiss();
                listener.itemClick(item.getId());
            });
            root.addView(row);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with focus, a touch outside the menu closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public interface ItemClickListener {
        void itemClick(int id);
    }
}
