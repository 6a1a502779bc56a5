package com.obvivio.basic.brisaRia.presentation.widgets.components

import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The image flipper of an image-only workout: frames flip while set, and an empty list leaves it idle. */
@RunWith(RobolectricTestRunner::class)
class WorkoutAdapterFlipperTest {

    @Test
    fun anEmptyListAfterFramesDropsThemAndStopsFlipping() {
        val screen = ContextThemeWrapper(ApplicationProvider.getApplicationContext<ObvivioApp>(), R.style.AppTheme)
        val flipper = WorkoutAdapterFlipper(screen, Robolectric.buildAttributeSet().build())
        flipper.setImages(listOf("https://example.com/a.png" to 500L, "https://example.com/b.png" to 700L), false)
        assertTrue(flipper.isFlipping)

        flipper.setImages(emptyList(), false)
        assertEquals(0, flipper.adapter.count)
        assertFalse(flipper.isFlipping)
    }
}
