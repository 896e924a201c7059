/*
 * Asks for a name and, on confirm, sends a project create request with role code 1. The template
 * arguments and tips flag are not read here.
 */
package com.torlanex.jlongg.account.dialog.proCRUD;

import android.content.Context;

import com.torlanex.jlongg.db.datacenter.entity.JgjWageTemplate;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/** Creates a worker's (role 1) project under the typed name. */
public class DialogPersonalProjectCreateNew extends ProjectDialog {

    public DialogPersonalProjectCreateNew(Context context, JgjWageTemplate workerTemplate, JgjWageTemplate bgTemplate, boolean isShowTips, ProjectCRUDSuccessListener listener) {
        super(context, "新建项目", listener);
        input.setHint("请输入项目名称");
        // done(null) means the listener gets the returned ProList, or null if the answer is not
        // one.
        askName(name -> CommonHttpRequest.createPro(1, name, done(null)));
    }
}
