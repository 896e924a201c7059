package com.torlanex.jlongg.account.common.viewModel;

import com.jz.bookkeepingimpl.bean.RecordInfoBean;

/**
 * What the record detail page opens with, read from a record.
 */
public class AccountModel {

    public static int getAccountType(RecordInfoBean record) {
        return record.getAccountsType();
    }

    public static boolean isAgent(RecordInfoBean record) {
        return record.getIsAgent() == 1;
    }

    public static String getProIdForRecord(RecordInfoBean record) {
        return record.getProId();
    }
}
