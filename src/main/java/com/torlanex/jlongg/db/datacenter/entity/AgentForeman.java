package com.torlanex.jlongg.db.datacenter.entity;

/**
 * A foreman's change of agent (acting foreman) state for a project, as carried by BusEvent.ChangeAgent.
 */
public class AgentForeman {
    /** msg_type of an entry that makes the user the acting foreman. */
    public static final String TYPE_AGENT = "agent";

    private String uid;
    private String pro_id;
    private int is_active;
    private String msg_type;
    private int is_show;
    private String real_name;
    private String pro_name;
    private String group_name;

    public String getUid() {
        return uid;
    }

    public String getPro_id() {
        return pro_id;
    }

    public int getIs_active() {
        return is_active;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getGroup_name() {
        return group_name;
    }
}
