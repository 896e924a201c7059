/*
 * Gson reads xs_wage_config from the JSON key of the same name.
 */
package com.jz.common.keel.model.dto.setupconfig;

/**
 * System configs by key.
 */
public class SetupConfigBean {
    private XSWageConfigBean xs_wage_config;

    public XSWageConfigBean getXs_wage_config() {
        return xs_wage_config;
    }
}
