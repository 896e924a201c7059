/*
 * Mutable row of the group address book: JgjAddrListDao fills each field from one column through
 * the setters and reads them back through the getters when binding an insert or update.
 */
package com.torlanex.jlongg.db.datacenter.entity;

/**
 * A member in the local address book of a group (table JGJ_ADDR_LIST).
 */
public class JgjAddrList {
    /**
     * Null until the row is inserted; the DAO then stores the new row id here.
     */
    private Long id;
    private String group_id;
    private String class_type;
    private String uid;
    private String real_name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
