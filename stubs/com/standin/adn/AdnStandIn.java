// Stand-in helper shared by the ad-network SDK stand-ins: the ad data a run gives them, the plain view an ad shows as, and the win/loss notices they keep.
package com.standin.adn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdnStandIn {

    /** One ad that a run gives for a placement id. */
    public static final class Fill {
        public final int price;
        public final String title;
        public final List<String> imageUrls;

        Fill(int price, String title, List<String> imageUrls) {
            this.price = price;
            this.title = title;
            this.imageUrls = imageUrls;
        }
    }

    private static final Map<String, Fill> FILLS = new HashMap<>();
    /** Win and loss notices in arrival order, such as "meiyue win 120" or "octopus loss 80 1002 OCTOPUS". */
    public static final List<String> NOTICES = new ArrayList<>();

    private AdnStandIn() {
    }

    /** Gives ad data for a placement id; loads of other ids fail. */
    public static void fill(String placementId, int price, String title, String... imageUrls) {
        FILLS.put(placementId, new Fill(price, title, Arrays.asList(imageUrls)));
    }

    public static void clear() {
        FILLS.clear();
        NOTICES.clear();
    }

    public static Fill find(String placementId) {
        return placementId == null ? null : FILLS.get(placementId);
    }

    public static void notice(String text) {
        NOTICES.add(text);
    }

    /** Runs task on the main thread after the caller returns, as an SDK's callback arrives. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A plain ad view: the title (a tap runs onClick) and a close button (a tap removes the view and runs onClose). */
    public static LinearLayout view(Context context, String title, Runnable onClick, Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.BLACK);
        text.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            if (layout.getParent() instanceof ViewGroup) ((ViewGroup) layout.getParent()).removeView(layout);
            onClose.run();
        });
        layout.addView(text);
        layout.addView(close);
        return layout;
    }

    /** Adds a plain ad view to parent (or to the activity's content when parent is null) and returns it. */
    public static View show(Context context, ViewGroup parent, String title, Runnable onClick, Runnable onClose) {
        if (parent == null && context instanceof Activity) {
            parent = ((Activity) context).findViewById(android.R.id.content);
        }
        LinearLayout layout = view(parent != null ? parent.getContext() : context, title, onClick, onClose);
        if (parent != null) parent.addView(layout);
        return layout;
    }

    /** Runs shown once the view is on screen: at once when it is attached to a window, else when it gets attached. */
    public static void onShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
