package com.daltato.ad_core

import org.robolectric.shadows.ShadowLog

/** The points the pointer SDK wrote to the log, in order. */
fun loggedPoints(): List<String> = ShadowLog.getLogsForTag("Pointer").map { it.msg }
