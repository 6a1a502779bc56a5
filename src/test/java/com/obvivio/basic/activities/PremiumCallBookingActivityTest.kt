package com.obvivio.basic.activities

import android.app.Activity
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import app.budget2.ExpertsTable
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.providers.LogProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Booking a call with a coach from the chat: with the choice of call types off, the call booking screen opens
 * at once for an audio call with the coach; a coach the app doesn't know is refused.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumCallBookingActivityTest {

    @Test
    fun knownCoachGoesOnToBookingAnAudioCall() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put(ExpertsTable.Cols.EXPERT_ID, 42)
            put(ExpertsTable.Cols.NAME, "Anna")
            put(ExpertsTable.Cols.EMAIL, "coach_anna")
            put(ExpertsTable.Cols.EXPERT_TYPE_KEY, "dietitian")
        })

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PremiumCallBookingActivity.start(host, "coach_anna")
        val booking = Robolectric.buildActivity(PremiumCallBookingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(booking.isFinishing)
        val next = shadowOf(booking).nextStartedActivity
        assertEquals(BookingActivity::class.java.name, next.component?.className)
        assertEquals("coach_anna", next.getStringExtra("expert_username"))
        assertEquals("CALL_TYPE_AUDIO", next.getSerializableExtra("call_type").toString())

        PremiumCallBookingActivity.start(host, "nobody")
        val refused = Robolectric.buildActivity(PremiumCallBookingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(refused.isFinishing)
        val started = generateSequence { shadowOf(refused).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.component?.className == BookingActivity::class.java.name })
    }
}
