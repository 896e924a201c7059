/*
 * Pairs a project's group with its id and name. Both parts are read-only here and null unless
 * filled from outside.
 */
package com.jz.bookkeepingimpl.bean;

/**
 * A created project with its group.
 */
public class ProjectGroupBean {
    private RecordGroupInfoBean groupInfo;
    private RecordProInfoBean proInfo;

    public RecordGroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public RecordProInfoBean getProInfo() {
        return proInfo;
    }
}
