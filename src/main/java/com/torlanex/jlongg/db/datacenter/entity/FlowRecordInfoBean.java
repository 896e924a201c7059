package com.torlanex.jlongg.db.datacenter.entity;

import com.jz.bookkeepingimpl.bean.RecordInfoBean;

import java.util.List;

/**
 * One page of the record flow of a month.
 */
public class FlowRecordInfoBean {
    private List<RecordInfoBean> list;

    public List<RecordInfoBean> getList() {
        return list;
    }
}
