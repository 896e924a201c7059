package com.torlanex.jlongg.db.datacenter.entity;

/**
 * A project of the user in a month, as the project list returns it.
 */
public class ProList {
    private String pro_id;
    private String pro_name;
    private String group_id;
    private String group_name;
    private String uid;
    private int is_agent;
    private Object agent_user_info;
    private String work_year;
    private String work_month;

    public String getPro_id() {
        return pro_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getUid() {
        return uid;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public Object getAgent_user_info() {
        return agent_user_info;
    }

    public String getWork_year() {
        return work_year;
    }

    public String getWork_month() {
        return work_month;
    }
}
