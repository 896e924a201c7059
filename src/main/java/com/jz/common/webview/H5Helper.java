/*
 * Opens the URL with ACTION_VIEW, so the system picks the app that handles it.
 */
package com.jz.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages.
 */
public class H5Helper {

    public static void openH5Page(Activity activity, H5ParamsBean params, Intent extras) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.getUrl())));
    }
}
