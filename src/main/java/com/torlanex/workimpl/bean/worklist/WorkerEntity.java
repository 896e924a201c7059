package com.torlanex.workimpl.bean.worklist;

/**
 * A worker found for the foreman after recording; the record screen only hands it on.
 */
public class WorkerEntity {
}
