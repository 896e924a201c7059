package com.torlanex.jlongg.account.dialog.proCRUD;

import android.content.Context;

import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/** Creates a foreman's (role 2) project, with its group, under the typed name. */
public class DialogGroupProjectCreateNew extends ProjectDialog {

    public DialogGroupProjectCreateNew(Context context, boolean isShowTips, ProjectCRUDSuccessListener listener) {
        super(context, "新建项目", listener);
        input.setHint("请输入项目名称");
        askName(name -> CommonHttpRequest.createPro(2, name, done(null)));
    }
}
