package com.torlanex.jlongg.account.dialog.proCRUD;

import com.torlanex.jlongg.db.datacenter.entity.ProList;

/** Told the project once the back end has created, changed or deleted it. */
public interface ProjectCRUDSuccessListener {
    void success(ProList proList);
}
