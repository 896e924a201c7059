package com.jz.common.keel.model.dto.setupconfig;

/**
 * The wage feature switches for workers and foremen.
 */
public class XSWageConfigBean {
    public int workerSwitch;
    public int foremanSwitch;
}
