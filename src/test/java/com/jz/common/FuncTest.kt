/*
 * Checks telHide's masking, the text placeholder returns for a context and for null, and the
 * action codes ShareMenuDataRepo returns for each mix of flags and invite bean.
 */
package com.jz.common

import org.robolectric.RuntimeEnvironment
import com.jz.common.share.ShareBean
import com.jz.common.share.ShareMenuDataRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FuncTest {
    @Test fun telHideMasksMiddleAndLeavesShortStrings() {
        // An 11-digit number keeps its first 3 and last 4 digits with 4 asterisks between them,
        // and the 7-character string comes back unchanged.
        assertEquals("138****1234", "13800001234".telHide())
        assertEquals("1380000", "1380000".telHide())
        assertEquals("--", placeholder(RuntimeEnvironment.getApplication()))
        assertEquals("", placeholder(null))
    }

    @Test fun shareMenuFollowsFlagsInOrder() {
        val repo = ShareMenuDataRepo()
        // In the null-bean cases the second flag gives 1 and 3 in place of 6, and the first flag
        // then drops 1. A bean whose url carries invite_code adds 7 unless the third flag is set.
        assertEquals(listOf(3, 4), repo.initShareMenuConfigData(true, true, false, null).map { it.action })
        assertEquals(listOf(1, 3, 4), repo.initShareMenuConfigData(false, true, false, null).map { it.action })
        val invite = ShareBean().apply { url = "https://h5.example/a?invite_code=9" }
        assertEquals(listOf(4, 6, 7), repo.initShareMenuConfigData(false, false, false, invite).map { it.action })
        assertEquals(listOf(4, 6), repo.initShareMenuConfigData(false, false, true, invite).map { it.action })
        assertEquals(listOf(4, 6), repo.initShareMenuConfigData(false, false, false, null).map { it.action })
    }
}
