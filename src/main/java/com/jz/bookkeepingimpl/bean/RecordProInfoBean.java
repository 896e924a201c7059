/*
 * Read-only project id and name. The boxed Long id is null when absent.
 */
package com.jz.bookkeepingimpl.bean;

/**
 * A project's id and name.
 */
public class RecordProInfoBean {
    private Long proId;
    private String proName;

    public Long getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }
}
