package com.jz.common.share

/**
 * One entry of the share menu: its label, the ShareMenuDataRepo action id and its icon.
 */
data class ShareMenuConfigBean(val title: String, val action: Int, val iconRes: Int)
