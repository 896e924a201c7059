// Stand-in for the Noah ad SDK: the ads a run offers by slot id, the bid notices sent back, and the plain ad view.
package com.noah;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {
    /** Slot id to the ad offered there; a slot id with no offer fails to load. */
    public static final Map<String, Offer> ADS = new HashMap<>();
    /** Win and loss notices as "win|loss slotId price [reason]", oldest first. */
    public static final List<String> NOTICES = new ArrayList<>();

    public static final class Offer {
        public final int price;
        public final String title;
        public final List<String> imageUrls;

        public Offer(int price, String title, String... imageUrls) {
            this.price = price;
            this.title = title;
            this.imageUrls = Arrays.asList(imageUrls);
        }
    }

    /** Answers a load later on the main thread, as the network would. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** A plain ad: the title (tag "ad", a tap is a click) and a close text (tag "close"); shown runs when it is on screen. */
    public static View view(Context c, String title, Runnable shown, Runnable click, Runnable close) {
        LinearLayout layout = new LinearLayout(c);
        TextView ad = new TextView(c);
        ad.setText(title);
        ad.setTag("ad");
        ad.setOnClickListener(v -> click.run());
        TextView x = new TextView(c);
        x.setText("关闭");
        x.setTag("close");
        x.setOnClickListener(v -> close.run());
        layout.addView(ad);
        layout.addView(x);
        onShown(layout, shown);
        return layout;
    }

    /** Runs shown once, when the view is attached to a window (at once if it is). */
    public static void onShown(View v, Runnable shown) {
        if (v.isAttachedToWindow()) {
            shown.run();
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
