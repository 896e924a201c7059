/*
 * Builds the common dialog for every project action. The left button closes it, and the title and
 * name input are set up here. A subclass sets the right button itself, either through askName or
 * directly, and passes done(...) as the request callback. done turns the page's loading indicator
 * on as it is created. The indicator goes off on either answer. Success closes the dialog and
 * notifies the listener, while failure shows a notice and leaves the dialog open for another try.
 */
package com.torlanex.jlongg.account.dialog.proCRUD;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.util.CommonMethod;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/** What the project dialogs share: the titled layout, the page's loading indicator and the back end's answer. */
abstract class ProjectDialog extends Dialog {
    private final ProjectCRUDSuccessListener listener;
    /**
     * Optional: without it, the loading calls do nothing.
     */
    private InteractionListener interactionListener;
    final EditText input;

    ProjectDialog(Context context, String title, ProjectCRUDSuccessListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        input = findViewById(R.id.dialog_input);
        findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    private void loading(boolean isShow) {
        if (interactionListener != null) interactionListener.showLoadingUI(isShow);
    }

    <T> CommonHttpRequest.CommonRequestCallBack<T> done(ProList result) {
        // done is evaluated as the request's argument, so the indicator turns on as the request
        // goes out.
        loading(true);
        return new CommonHttpRequest.CommonRequestCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                loading(false);
                dismiss();
                // A ProList answer wins, and otherwise the given fallback is used. A delete passes
                // its project, so the listener still gets the deleted one.
                listener.success(data instanceof ProList ? (ProList) data : result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                loading(false);
                // The dialog stays open after the notice, so the user can retry. An empty message
                // falls back to a generic text.
                CommonMethod.makeNoticeShort(getContext(), TextUtils.isEmpty(msg) ? "操作失败" : msg, false);
            }
        };
    }

    /** Shows the name field and sends its name to the back end on the right button. */
    void askName(NameAction action) {
        input.setVisibility(View.VISIBLE);
        findViewById(R.id.dialog_right).setOnClickListener(v -> {
            // Trimming means a name of only spaces counts as empty and is rejected without a
            // request.
            String name = input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                CommonMethod.makeNoticeShort(getContext(), "请输入项目名称", false);
            } else {
                action.send(name);
            }
        });
    }

    interface NameAction {
        void send(String name);
    }
}
