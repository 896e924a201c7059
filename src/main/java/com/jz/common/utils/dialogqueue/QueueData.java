/*
 * Holds one dialog-queue entry. The type is fixed at construction; the three constructors cover
 * the type alone, the type with a sub type, and the type with data. The popup config, the work and
 * the worker are set afterwards through setters.
 */
package com.jz.common.utils.dialogqueue;

import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.torlanex.workimpl.bean.worklist.WorkListEntity;
import com.torlanex.workimpl.bean.worklist.WorkerEntity;

/**
 * An entry of a dialog queue: its type (1 role choice, 2 agent notice, 5 banner popup, 6 novel
 * popup), a sub type (for 1: 1 role picker, 2 new-user guide) and what the popup shows.
 */
public class QueueData {
    private final int type;
    /**
     * Stays 0 unless the two-int constructor is used.
     */
    private int subType;
    /**
     * Stays null unless the (int, Object) constructor is used.
     */
    private Object data;
    private BannerInfoResult.ConfigInfo popupConfigInfo;
    private WorkListEntity workInfo;
    private WorkerEntity workerInfo;

    public QueueData(int type) {
        this.type = type;
    }

    public QueueData(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    /**
     * Passing an int as the second argument picks the (int, int) constructor, because an exact
     * primitive match beats boxing.
     */
    public QueueData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public Object getData() {
        return data;
    }

    public BannerInfoResult.ConfigInfo getPopupConfigInfo() {
        return popupConfigInfo;
    }

    public void setPopupConfigInfo(BannerInfoResult.ConfigInfo popupConfigInfo) {
        this.popupConfigInfo = popupConfigInfo;
    }

    public WorkListEntity getWorkInfo() {
        return workInfo;
    }

    public void setWorkInfo(WorkListEntity workInfo) {
        this.workInfo = workInfo;
    }

    public WorkerEntity getWorkerInfo() {
        return workerInfo;
    }

    public void setWorkerInfo(WorkerEntity workerInfo) {
        this.workerInfo = workerInfo;
    }
}
