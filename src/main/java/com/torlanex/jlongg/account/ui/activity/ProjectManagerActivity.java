/*
 * Opens with the project's id and name as extras and shows them in a single TextView built in
 * code.
 */
package com.torlanex.jlongg.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torlanex.jlongg.db.datacenter.entity.ProList;

/** The project's wage-template page: shows the project it was opened for. */
public class ProjectManagerActivity extends Activity {

    public static void actionStart(Activity activity, ProList bean) {
        activity.startActivity(new Intent(activity, ProjectManagerActivity.class)
                .putExtra("pro_id", bean.getPro_id()).putExtra("pro_name", bean.getPro_name()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A missing extra prints as "null", for example when the page is started without
        // actionStart.
        text.setText("工资模板：" + getIntent().getStringExtra("pro_name") + " (" + getIntent().getStringExtra("pro_id") + ")");
        setContentView(text);
    }
}
