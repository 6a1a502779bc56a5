package com.obvivio.basic.onboarding

import com.obvivio.basic.persistence.OnboardingPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile onboarding state as the app sends it: reading it leaves the stored progress as it is. */
@RunWith(RobolectricTestRunner::class)
class OnboardingUtilsTest {

    @After
    fun reset() {
        // The preferences object is kept for the process.
        val pref = OnboardingPreferences.getInstance()
        listOf("pref_ob_version", "pref_onboard_done", "pref_onboard_sync", "pref_onboard_started").forEach { pref.remove(it) }
    }

    @Test
    fun aFinishedVersionOneOnboardingReadsAsFinishedAndStaysSo() {
        val pref = OnboardingPreferences.getInstance()
        pref.setObVersion(1)
        pref.setOnboardSyncAndDone(true)

        val json = getProfileObStateJson()

        assertTrue(json, json.contains("\"ob_ended\":true") && json.contains("\"ob_version\":1"))
        assertTrue(pref.isOnboardDone)
        assertEquals(1, pref.obVersion)
    }
}
