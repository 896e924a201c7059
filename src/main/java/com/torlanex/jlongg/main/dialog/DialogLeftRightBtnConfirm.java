/*
 * Inflates the same dialog_common layout that CommentDialog uses and keeps its four views. The
 * setters fill in the texts after construction. Each button first closes the dialog and then calls
 * the matching method on the listener given at construction.
 */
package com.torlanex.jlongg.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.torlanex.jlongg.R;

/** A title, a text and two buttons; each button closes the dialog and reports to the listener. */
public class DialogLeftRightBtnConfirm extends Dialog {
    private final TextView title;
    private final TextView content;
    private final TextView left;
    private final TextView right;

    /**
     * The listener is called without a null check, so it must not be null, or the first tap
     * throws.
     */
    public DialogLeftRightBtnConfirm(Activity activity, LeftRightBtnListener listener) {
        super(activity);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        left = findViewById(R.id.dialog_left);
        right = findViewById(R.id.dialog_right);
        // The dialog is dismissed before the callback runs, so the callback may show another
        // dialog.
        left.setOnClickListener(v -> {
            dismiss();
            listener.clickLeftBtnCallBack();
        });
        right.setOnClickListener(v -> {
            dismiss();
            listener.clickRightBtnCallBack();
        });
    }

    /**
     * Overrides Dialog.setTitle, so the text goes to the layout's title view instead of the window
     * title.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setContentText(String text) {
        content.setText(text);
    }

    public void setLeftBtnText(String text) {
        left.setText(text);
    }

    public void setRightBtnText(String text) {
        right.setText(text);
    }

    public interface LeftRightBtnListener {
        void clickLeftBtnCallBack();

        void clickRightBtnCallBack();
    }
}
