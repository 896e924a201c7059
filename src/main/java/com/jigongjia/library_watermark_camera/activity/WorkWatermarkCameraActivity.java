/*
 * Opens a page that shows, as plain text, the project id it was started with. start packs the
 * source tag, project id and punch flag into the intent. onCreate reads back only pro_id, so a
 * missing id shows as null in the text.
 */
package com.jigongjia.library_watermark_camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The watermark camera's page: shows the project the punch is for. */
public class WorkWatermarkCameraActivity extends Activity {

    public static void start(Context context, String from, String proId, boolean isPunch) {
        context.startActivity(new Intent(context, WorkWatermarkCameraActivity.class)
                .putExtra("from", from).putExtra("pro_id", proId).putExtra("BOOLEAN", isPunch));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("水印相机：项目 " + getIntent().getStringExtra("pro_id"));
        setContentView(text);
    }
}
