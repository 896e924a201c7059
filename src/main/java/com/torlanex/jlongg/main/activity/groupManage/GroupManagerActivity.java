/*
 * Callers open the page through actionStart, which packs the group's ids into intent extras.
 * onCreate builds a single TextView in code and fills it from two of those extras.
 */
package com.torlanex.jlongg.main.activity.groupManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torlanex.jlongg.main.bean.GroupDiscussionInfo;

/** The group management page: shows the group and project it was opened for. */
public class GroupManagerActivity extends Activity {

    /**
     * Reads the getters of info directly, so info must not be null. The string keys used here must
     * match the ones onCreate reads back.
     */
    public static void actionStart(Activity activity, GroupDiscussionInfo info, boolean isManage, int type) {
        activity.startActivity(new Intent(activity, GroupManagerActivity.class)
                .putExtra("group_id", info.getGroup_id()).putExtra("pro_id", info.getPro_id())
                .putExtra("create_uid", info.getCreate_uid()).putExtra("BOOLEAN", isManage).putExtra("int_parameter", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // If an extra is missing, getStringExtra returns null, and string concatenation then
        // prints the word "null" in the label.
        text.setText("班组管理：" + getIntent().getStringExtra("group_id") + " / 项目 " + getIntent().getStringExtra("pro_id"));
        setContentView(text);
    }
}
