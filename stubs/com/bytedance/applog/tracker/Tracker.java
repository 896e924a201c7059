// Stand-in for the Bytedance applog auto-track hook: click tracking is not reported anywhere here.
package com.bytedance.applog.tracker;

import android.view.View;

public class Tracker {
    public static void onClick(View view) {
    }
}
