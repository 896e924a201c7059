/*
 * A dialog on the dialog_common layout that offers the two roles. It cannot be cancelled, so only
 * the two buttons close it.
 */
package com.torlanex.jlongg.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.hcs.uclient.utils.SPUtils;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.main.dialog.DialogLeftRightBtnConfirm;
import com.torlanex.jlongg.main.util.Constance;

/**
 * The role picker: the left button stores the worker role ("1"), the right one the foreman role
 * ("2"), then the listener hears which one was tapped.
 */
public class DialogChooseRoler extends Dialog {

    public DialogChooseRoler(Activity activity, DialogLeftRightBtnConfirm.LeftRightBtnListener listener) {
        super(activity);
        setContentView(R.layout.dialog_common);
        // The transparent window lets the layout's own background shape show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_title)).setText("请选择你的身份");
        ((TextView) findViewById(R.id.dialog_content)).setText("选择后可随时切换");
        ((TextView) findViewById(R.id.dialog_left)).setText("我是工人");
        ((TextView) findViewById(R.id.dialog_right)).setText("我是班组长");
        findViewById(R.id.dialog_left).setOnClickListener(v -> {
            // The role is stored and the dialog dismissed before the callback, so the callback
            // already sees the new role.
            choose("1");
            listener.clickLeftBtnCallBack();
        });
        findViewById(R.id.dialog_right).setOnClickListener(v -> {
            choose("2");
            listener.clickRightBtnCallBack();
        });
    }

    private void choose(String role) {
        // Saved as a string under the ROLETYPE key in SPUtils.FILE_NAME.
        SPUtils.put(getContext(), Constance.enum_parameter.ROLETYPE.toString(), role, SPUtils.FILE_NAME);
        dismiss();
    }
}
