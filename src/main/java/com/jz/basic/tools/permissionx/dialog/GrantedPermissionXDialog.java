/*
 * A PermissionX RationaleDialog on the shared dialog_common layout, filled from the bean's open
 * title, granted content and optional icon. The right button is positive, and its label falls back
 * to a built-in text when the bean's grant right text is empty. The left button is negative and
 * keeps the layout's label. PermissionX reads the getters to wire both buttons.
 */
package com.jz.basic.tools.permissionx.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jz.basic.R;
import com.jz.basic.tools.permissionx.bean.PermissionBean;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.Arrays;
import java.util.List;

/** The reason shown before the system asks for the permissions; PermissionX wires its buttons. */
public class GrantedPermissionXDialog extends RationaleDialog {
    private final List<String> permissions;

    public GrantedPermissionXDialog(Activity activity, PermissionBean permissionBean, String... permissions) {
        super(activity);
        this.permissions = Arrays.asList(permissions);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A drawable id of 0 means no icon. Otherwise the icon view is filled and made visible.
        if (permissionBean.getOpenPermDrawable() != 0) {
            ImageView icon = findViewById(R.id.dialog_icon);
            icon.setImageResource(permissionBean.getOpenPermDrawable());
            icon.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.dialog_title)).setText(permissionBean.getOpenPermContent());
        ((TextView) findViewById(R.id.dialog_content)).setText(permissionBean.getGrantedPermContent());
        ((TextView) findViewById(R.id.dialog_right)).setText(TextUtils.isEmpty(permissionBean.getGrantRightText()) ? "去开启" : permissionBean.getGrantRightText());
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        return findViewById(R.id.dialog_right);
    }

    @Override
    public View getNegativeButton() {
        // No text is set on this button here, so it shows the label from dialog_common.
        return findViewById(R.id.dialog_left);
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        // The permissions passed to the constructor, in order.
        return permissions;
    }
}
