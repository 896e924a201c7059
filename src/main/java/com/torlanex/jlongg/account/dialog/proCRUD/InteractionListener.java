package com.torlanex.jlongg.account.dialog.proCRUD;

/** Lets a project dialog drive its page's loading indicator while it waits for the back end. */
public interface InteractionListener {
    void showLoadingUI(boolean isShow);
}
