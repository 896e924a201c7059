package com.torlanex.jlongg.db.datacenter.entity;

/**
 * A wage template of a project; the record screen only hands it on.
 */
public class JgjWageTemplate {
}
