/*
 * Confirms a switch to the other role, named in the content text from the role at construction.
 * The right button writes the opposite role code to the preferences file and only then calls the
 * listener. The left button just closes the dialog.
 */
package com.torlanex.jlongg.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.hcs.uclient.utils.SPUtils;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.util.Constance;

/**
 * Asks to switch between worker and foreman. Confirming stores the other role first and then
 * calls the listener, which finds the new role already in place.
 */
public class DialogSwitchRole extends Dialog {
    private ChooseRoleListener listener;

    public DialogSwitchRole(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Role code 2 offers the worker role, and any other code offers the foreman role.
        String target = UclientApplication.getRolerInt() == 2 ? "工人" : "班组长";
        ((TextView) findViewById(R.id.dialog_title)).setText("切换身份");
        ((TextView) findViewById(R.id.dialog_content)).setText("确定切换为" + target + "吗？");
        findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_right).setOnClickListener(v -> {
            dismiss();
            // The role is read again at tap time: code 2 stores "1", and anything else stores "2".
            String role = UclientApplication.getRolerInt() == 2 ? "1" : "2";
            // Stored before the callback, so a listener that reads the role sees the new value.
            SPUtils.put(getContext(), Constance.enum_parameter.ROLETYPE.toString(), role, SPUtils.FILE_NAME);
            if (listener != null) {
                listener.chooseRoleCallBack();
            }
        });
    }

    public void setListener(ChooseRoleListener listener) {
        this.listener = listener;
    }

    public interface ChooseRoleListener {
        void chooseRoleCallBack();
    }
}
