/*
 * Builds a dialog from the shared dialog_common layout and the bean's denied texts. Back presses
 * do nothing, so the user must pick a button. Each button first dismisses the dialog and then
 * reports the choice through PermissonIntetcface.
 */
package com.jz.basic.tools.permissionx.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.jz.basic.R;
import com.jz.basic.tools.permissionx.bean.PermissionBean;

/**
 * Tells that a service the feature needs is off (the bean's denied title and content); the right
 * button leads on to its settings, the left one gives up.
 */
public class ContentAndTitleDialog extends Dialog {

    public ContentAndTitleDialog(Activity activity, PermissionBean permissionBean, PermissonIntetcface listener) {
        super(activity);
        setContentView(R.layout.dialog_common);
        // The transparent window background lets only the layout's own drawing show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(permissionBean.getDeniedPermistitle());
        ((TextView) findViewById(R.id.dialog_content)).setText(permissionBean.getDeniedPermisContent());
        TextView left = findViewById(R.id.dialog_left);
        // An empty left text keeps the layout's default label.
        if (!TextUtils.isEmpty(permissionBean.getDeniedLeftText())) {
            left.setText(permissionBean.getDeniedLeftText());
        }
        ((TextView) findViewById(R.id.dialog_right)).setText("去设置");
        left.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener acts with the
            // dialog already gone.
            dismiss();
            listener.PermissonFail();
        });
        findViewById(R.id.dialog_right).setOnClickListener(v -> {
            dismiss();
            listener.PermissonSuccess();
        });
    }

    /**
     * PermissonSuccess reports the right, settings button. PermissonFail reports the left button.
     */
    public interface PermissonIntetcface {
        void PermissonSuccess();

        void PermissonFail();
    }
}
