package com.torlanex.workimpl.bean.worklist;

/**
 * A job posting found for the user after recording; the record screen only hands it on.
 */
public class WorkListEntity {
}
