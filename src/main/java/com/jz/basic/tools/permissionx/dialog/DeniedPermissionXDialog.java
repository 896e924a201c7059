/*
 * A PermissionX RationaleDialog filled from dialog_common and the bean's denied title, content and
 * left text. PermissionX reads the three overridden getters to wire the positive and negative
 * buttons and to learn which permissions the dialog concerns. The right button keeps a fixed
 * settings label.
 */
package com.jz.basic.tools.permissionx.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jz.basic.R;
import com.jz.basic.tools.permissionx.bean.PermissionBean;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.Arrays;
import java.util.List;

/** Shown once the permissions are denied for good: its positive button leads to the app's settings. */
public class DeniedPermissionXDialog extends RationaleDialog {
    private final List<String> permissions;

    public DeniedPermissionXDialog(Activity activity, PermissionBean permissionBean, String... permissions) {
        super(activity);
        // Arrays.asList wraps the varargs in a fixed-size list that keeps their order.
        this.permissions = Arrays.asList(permissions);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.dialog_title)).setText(permissionBean.getDeniedPermistitle());
        ((TextView) findViewById(R.id.dialog_content)).setText(permissionBean.getDeniedPermisContent());
        // An empty left text keeps the layout's default label.
        if (!TextUtils.isEmpty(permissionBean.getDeniedLeftText())) {
            ((TextView) findViewById(R.id.dialog_left)).setText(permissionBean.getDeniedLeftText());
        }
        ((TextView) findViewById(R.id.dialog_right)).setText("去设置");
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        return findViewById(R.id.dialog_right);
    }

    @Override
    public View getNegativeButton() {
        // The left button is the one that gives up the request.
        return findViewById(R.id.dialog_left);
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        // The same permissions given to the constructor, in the same order.
        return permissions;
    }
}
