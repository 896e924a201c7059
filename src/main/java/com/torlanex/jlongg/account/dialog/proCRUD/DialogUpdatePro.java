/*
 * Shows the project's current name in the input and sends the edited name as an update for the
 * project's id.
 */
package com.torlanex.jlongg.account.dialog.proCRUD;

import android.content.Context;

import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/** Renames the project. */
public class DialogUpdatePro extends ProjectDialog {

    public DialogUpdatePro(Context context, ProList bean, ProjectCRUDSuccessListener listener) {
        super(context, "修改项目名称", listener);
        input.setText(bean.getPro_name());
        // With no fallback, the listener gets null unless the back end answers with a ProList.
        askName(name -> CommonHttpRequest.updatePro(bean.getPro_id(), name, done(null)));
    }
}
