package com.torlanex.jlongg.main.bean;

/**
 * A member of a group.
 */
public class GroupMemberInfo {
    public String uid;
}
