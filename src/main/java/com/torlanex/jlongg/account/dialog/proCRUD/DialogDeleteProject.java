package com.torlanex.jlongg.account.dialog.proCRUD;

import android.content.Context;
import android.widget.TextView;

import com.torlanex.jlongg.R;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/** Asks before deleting the project with its records; mode 1 names the month (yyyyMM) the project was picked in, mode 3 the whole project. */
public class DialogDeleteProject extends ProjectDialog {

    public DialogDeleteProject(Context context, int mode, int month, ProList bean, ProjectCRUDSuccessListener listener) {
        super(context, "删除项目", listener);
        ((TextView) findViewById(R.id.dialog_content)).setText(mode == 1
                ? "删除后" + bean.getPro_name() + "在" + month / 100 + "年" + month % 100 + "月及其他月份的记工都将删除，确定删除吗？"
                : "删除后" + bean.getPro_name() + "的记工都将删除，确定删除吗？");
        findViewById(R.id.dialog_right).setOnClickListener(v -> CommonHttpRequest.deletePro(bean.getPro_id(), done(bean)));
    }
}
