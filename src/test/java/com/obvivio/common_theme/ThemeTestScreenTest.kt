package com.obvivio.common_theme

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The internal theme test screen (a debug build's component): an elevation typed in dp and applied becomes the first
 * card's, shown in its title, and the boxes are cleared.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeTestScreenTest {

    @Test
    fun aTypedElevationIsAppliedToTheFirstCard() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val screen = Robolectric.buildActivity(ThemeTestActivity::class.java, Intent(app, ThemeTestActivity::class.java)).setup().get()
        val binding = screen.binding
        binding.firstDropdown.setText("6")
        binding.primaryButton.performClick()
        assertEquals("Elevation: 6.0", binding.titleText.text.toString())
        assertEquals("", binding.firstDropdown.text.toString())
    }

    @Test
    fun aNonNumericElevationLeavesTheFirstCardAsItWas() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val screen = Robolectric.buildActivity(ThemeTestActivity::class.java, Intent(app, ThemeTestActivity::class.java)).setup().get()
        val binding = screen.binding
        val title = binding.titleText.text.toString()
        binding.firstDropdown.setText("abc")
        binding.primaryButton.performClick()
        assertEquals(title, binding.titleText.text.toString())
    }
}
