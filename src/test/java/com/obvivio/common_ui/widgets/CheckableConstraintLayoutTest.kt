package com.obvivio.common_ui.widgets

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckableConstraintLayoutTest {

    private val layout = CheckableConstraintLayout(ApplicationProvider.getApplicationContext())

    @Test
    fun aTapTogglesTheOptionAndTellsTheListener() {
        val seen = mutableListOf<Boolean>()
        layout.setCheckChangeListener { changed, isChecked ->
            assertTrue(changed === layout)
            seen += isChecked
        }
        layout.performClick()
        assertTrue(layout.isChecked)
        assertTrue(layout.drawableState.contains(android.R.attr.state_checked))
        layout.performClick()
        assertFalse(layout.isChecked)
        assertFalse(layout.drawableState.contains(android.R.attr.state_checked))
        assertEquals(listOf(true, false), seen)
    }

    @Test
    fun settingTheSameStateAgainTellsNobody() {
        var calls = 0
        layout.setCheckChangeListener { _, _ -> calls++ }
        layout.isChecked = false
        assertEquals(0, calls)
        layout.isChecked = true
        layout.isChecked = true
        assertEquals(1, calls)
    }
}
