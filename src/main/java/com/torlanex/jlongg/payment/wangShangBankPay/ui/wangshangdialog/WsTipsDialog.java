/*
 * The tips popup for the bank activity, built on the shared common dialog layout. It shows a fixed
 * title and the text passed to getInstance. Only the right-hand button stays, and tapping it
 * closes the dialog.
 */
package com.torlanex.jlongg.payment.wangShangBankPay.ui.wangshangdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanex.jlongg.R;

/** The bank activity's tips popup: the configured text and a button that closes it. */
public class WsTipsDialog extends DialogFragment {

    /**
     * The text travels in the fragment arguments, so a dialog recreated by the system still finds
     * it in onCreateView.
     */
    public static WsTipsDialog getInstance(String text) {
        WsTipsDialog dialog = new WsTipsDialog();
        Bundle args = new Bundle();
        args.putString("text", text);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText("温馨提示");
        ((TextView) root.findViewById(R.id.dialog_content)).setText(getArguments().getString("text"));
        // Hides the left button, leaving a single close button.
        root.findViewById(R.id.dialog_left).setVisibility(View.GONE);
        TextView close = root.findViewById(R.id.dialog_right);
        close.setText("知道了");
        close.setOnClickListener(v -> dismiss());
        return root;
    }
}
