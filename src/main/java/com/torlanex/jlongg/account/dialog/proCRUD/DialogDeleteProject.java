package com.torlanex.jlongg.account.dialog.proCRUD;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.util.CommonMethod;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/** Asks before deleting the project with its records; mode 1 names the month (yyyyMM) the project was picked in, mode 3 the whole project. */
public class DialogDeleteProject extends Dialog {
    private final ProjectCRUDSuccessListener listener;
    private InteractionListener interactionListener;

    public DialogDeleteProject(Context context, int mode, int month, ProList bean, ProjectCRUDSuccessListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.dialog_left).setOnClickListener(v -> dismiss());
        ((TextView) findViewById(R.id.dialog_title)).setText("删除项目");
        ((TextView) findViewById(R.id.dialog_content)).setText(mode == 1
                ? "删除后" + bean.getPro_name() + "在" + month / 100 + "年" + month % 100 + "月及其他月份的记工都将删除，确定删除吗？"
                : "删除后" + bean.getPro_name() + "的记工都将删除，确定删除吗？");
        findViewById(R.id.dialog_right).setOnClickListener(v -> CommonHttpRequest.deletePro(bean.getPro_id(), done(bean)));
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

}
