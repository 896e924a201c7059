/*
 * Read-only group id and name. The id is a boxed Long, so it may be null.
 */
package com.jz.bookkeepingimpl.bean;

/**
 * The group of a project.
 */
public class RecordGroupInfoBean {
    private Long groupId;
    private String groupName;

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
