/*
 * Inflates the new-user guide layout and gives its close, worker and foreman images one shared
 * handler. The handler dismisses the fragment and then forwards the tapped view to the single
 * listener. The listener tells the three taps apart by the view's id.
 */
package com.torlanex.jlongg.account.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torlanex.jlongg.R;

/** The new user's guide: pick worker or foreman, or close it. Any tap closes it and reaches the listener. */
public class NewUserGuideDialog extends DialogFragment {
    private View.OnClickListener onClickListener;

    public static NewUserGuideDialog getInstance() {
        return new NewUserGuideDialog();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_new_user_guide, container, false);
        // One lambda serves all three ids. It passes the tapped view through, so its id is what
        // tells the taps apart.
        for (int id : new int[]{R.id.img_close, R.id.img_worker, R.id.img_manager}) {
            root.findViewById(id).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            });
        }
        return root;
    }
}
