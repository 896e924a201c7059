/*
 * A placeholder page whose content is a single text view showing "记事本". actionStart opens it from
 * any activity.
 */
package com.torlanex.jlongg.notebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The notebook page. */
public class NoteBookListActivity extends Activity {

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, NoteBookListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("记事本");
        setContentView(text);
    }
}
