package com.obvivio.basic.beltatra

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.feedback5.ConsentUiState
import beltatra.viewmodel.FindBuddyViewModel
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.beltatra.presentation.view.FindingHabitBuddyActivity
import com.obvivio.basic.beltatra.presentation.view.HabitBuddyConsentBottomSheet
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The habit buddy consent sheet's CTA asks the server for a buddy; refused (signed out), it says so and stays open. */
@RunWith(RobolectricTestRunner::class)
class HabitBuddyConsentTest {

    @Test
    fun refusedBuddySearchShowsAToastAndStaysOpen() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val sheet = Robolectric.buildActivity(HabitBuddyConsentBottomSheet::class.java).setup().get()
        sheet.binding.primaryButton.performClick()
        val state = ViewModelProvider(sheet)[FindBuddyViewModel::class.java].result
        assertTrue(StartRoute.waitFor(10_000) { state.value != null })
        assertTrue("state: ${state.value}", state.value is ConsentUiState.Error)
        assertEquals(app.getString(R.string.genericToastMessage), ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isFinishing)
        // (the refused request's 401 sends the app to its login; the buddy search screen is not opened)
        assertNotEquals(FindingHabitBuddyActivity::class.java.name, shadowOf(sheet).nextStartedActivity?.component?.className)
    }
}
