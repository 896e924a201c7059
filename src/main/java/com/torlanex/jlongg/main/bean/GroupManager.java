package com.torlanex.jlongg.main.bean;

import java.util.List;

/**
 * A group as the server describes it: whether it is open, and its members.
 */
public class GroupManager {
    private int is_active;
    private List<GroupMemberInfo> member_list;

    public int getIs_active() {
        return is_active;
    }

    public List<GroupMemberInfo> getMember_list() {
        return member_list;
    }
}
