/*
 * The Builder collects the options, and build() passes them to the private constructor, which
 * writes them into the dialog_common layout once. The right button's listener is stored separately
 * and can be set after building. Both buttons close the dialog.
 */
package com.torlanex.jlongg.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlanex.jlongg.R;

/** A notice with a "温馨提示" title that may be hidden, a text, and one or two buttons; built by its Builder. */
public class CommentDialog extends Dialog {
    /**
     * Read when the right button is clicked, not when the dialog is built, so it can be set at any
     * time before the tap.
     */
    private View.OnClickListener singleButtonClickListener;

    private CommentDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_common);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView title = findViewById(R.id.dialog_title);
        title.setText("温馨提示");
        title.setVisibility(builder.tipsVisible ? View.VISIBLE : View.GONE);
        TextView content = findViewById(R.id.dialog_content);
        content.setText(builder.contentText);
        content.setGravity(builder.contentGravity);
        // In single-button mode only the right button is shown.
        findViewById(R.id.dialog_left).setVisibility(builder.singleButton ? View.GONE : View.VISIBLE);
        // The left button only closes the dialog and reports nothing.
        findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());
        TextView right = findViewById(R.id.dialog_right);
        // With no text given, the right button keeps whatever label the layout provides.
        if (builder.singleButtonText != null) {
            right.setText(builder.singleButtonText);
        }
        // Closes the dialog first, then notifies the listener, if one is set.
        right.setOnClickListener(v -> {
            dismiss();
            if (singleButtonClickListener != null) {
                singleButtonClickListener.onClick(v);
            }
        });
    }

    public void setSingleButtonClickListener(View.OnClickListener listener) {
        singleButtonClickListener = listener;
    }

    public static class Builder {
        private final Context context;
        private boolean tipsVisible = true;
        private boolean singleButton;
        /**
         * Content is start-aligned unless setContentGravity is called.
         */
        private int contentGravity = android.view.Gravity.START;
        private CharSequence contentText;
        private String singleButtonText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTipsVisibility(boolean visible) {
            tipsVisible = visible;
            return this;
        }

        public Builder setSingleButton(boolean single) {
            singleButton = single;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = text;
            return this;
        }

        public Builder setSingleButtonText(String text) {
            singleButtonText = text;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CommentDialog build() {
            return new CommentDialog(this);
        }
    }
}
