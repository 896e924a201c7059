package com.torlanex.jlongg.account.widget.drawer;

import android.os.Bundle;

import com.torlanex.jlongg.db.datacenter.entity.JgjWageTemplate;

/** What the project drawer asks its page to do with a project of type T. */
public interface EventTransmit<T> {
    void onCreateProject(JgjWageTemplate workerTemplate, JgjWageTemplate bgTemplates);

    void onModifyProject(int position, T bean);

    void onDeleteProject(int position, T bean, int subTitleSize);

    /** BEAN1 and BEAN2 carry the picked item's year and month. */
    void onSelectItem(Bundle bundle);

    void onSwitchRole();

    void onSetWageTemplate(int position, T bean);

    void gotoGroupManagePage(boolean isMyCreate, T bean);
}
