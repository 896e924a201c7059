package com.torlanex.jlongg.account.ui.fragment;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Opens an ARouter page for its result, which goes to the callback. ARouter's lost-route callback
 * reports a path that no module registers, with its extras.
 */
class RouteForResult {

    @SuppressWarnings("unchecked")
    static void navigation(Postcard postcard, FragmentActivity activity, ActivityResultCallback<ActivityResult> callback) {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("route" + SystemClock.elapsedRealtimeNanos(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        // ARouter starts the page it finds through this context, and the launcher starts it for a result.
        postcard.navigation(new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent, Bundle options) {
                launcher[0].launch(intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new NavCallback() {
            @Override
            public void onArrival(Postcard found) {
            }

            @Override
            public void onLost(Postcard lost) {
                launcher[0].unregister();
                Log.w("ARouter", "No page for route " + lost.getPath() + " " + lost.getExtras());
            }
        });
    }
}
