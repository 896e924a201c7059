/*
 * A mutable record of one chat group, with a field, getter and setter for each column. No setter
 * validates or normalises its value. The ids are strings, while the two times are primitive longs.
 */
package com.torlanex.jlongg.main.bean;

/**
 * A chat group stored locally (table GROUP_DISCUSSION_INFO); times are in seconds.
 */
public class GroupDiscussionInfo {
    /**
     * Boxed, so it can be null, unlike the two long fields, which default to 0 on a new object.
     */
    private Long id;
    /**
     * Together with group_id and pro_id, this is one of the three strings that
     * GroupManagerActivity.actionStart copies into intent extras.
     */
    private String create_uid;
    private String group_id;
    private String pro_id;
    private String group_name;
    private String pro_name;
    /**
     * Kept apart from pro_id, and no setter keeps the two in step.
     */
    private String local_pro_id;
    private String class_type;
    /**
     * Kept apart from group_id, and likewise never synced by this class.
     */
    private String local_group_id;
    /**
     * Defaults to 0 until it is set.
     */
    private long sort_time;
    private long create_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreate_uid() {
        return create_uid;
    }

    public void setCreate_uid(String create_uid) {
        this.create_uid = create_uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getLocal_pro_id() {
        return local_pro_id;
    }

    public void setLocal_pro_id(String local_pro_id) {
        this.local_pro_id = local_pro_id;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getLocal_group_id() {
        return local_group_id;
    }

    public void setLocal_group_id(String local_group_id) {
        this.local_group_id = local_group_id;
    }

    public long getSort_time() {
        return sort_time;
    }

    /**
     * Stores the value as given; nothing here checks that it fits the seconds unit.
     */
    public void setSort_time(long sort_time) {
        this.sort_time = sort_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
