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

/** Creates a foreman's (role 2) project, with its group, under the typed name. */
public class DialogGroupProjectCreateNew extends Dialog {
    private final ProjectCRUDSuccessListener listener;
    private final EditText input;
    private InteractionListener interactionListener;

    public DialogGroupProjectCreateNew(Context context, boolean isShowTips, ProjectCRUDSuccessListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        input = findViewById(R.id.dialog_input);
        findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());
        ((TextView) findViewById(R.id.dialog_title)).setText("新建项目");
        input.setVisibility(View.VISIBLE);
        input.setHint("请输入项目名称");
        findViewById(R.id.dialog_right).setOnClickListener(v -> {
            String name = name();
            if (name != null) CommonHttpRequest.createPro(2, name, done(null));
        });
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    private void loading(boolean isShow) {
        if (interactionListener != null) interactionListener.showLoadingUI(isShow);
    }

    private <T> CommonHttpRequest.CommonRequestCallBack<T> done(ProList result) {
        loading(true);
        return new CommonHttpRequest.CommonRequestCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                loading(false);
                dismiss();
                listener.success(data instanceof ProList ? (ProList) data : result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                loading(false);
                CommonMethod.makeNoticeShort(getContext(), TextUtils.isEmpty(msg) ? "操作失败" : msg, false);
            }
        };
    }

    /** The name typed, or null (with a notice) when none is. */
    private String name() {
        String name = input.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonMethod.makeNoticeShort(getContext(), "请输入项目名称", false);
            return null;
        }
        return name;
    }
}
