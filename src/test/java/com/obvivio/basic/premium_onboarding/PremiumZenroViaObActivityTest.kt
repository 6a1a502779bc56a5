package com.obvivio.basic.premium_onboarding

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.budget2.ExpertMessageStore
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.providers.LogProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coach tab's premium overlay: the first step shows the messaging intro of the one allocated coach, "got it" moves on. */
@RunWith(RobolectricTestRunner::class)
class PremiumZenroViaObActivityTest {

    @Test
    fun messageStepShowsTheCoachAndMovesToConsultation() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // The experts store is a process-wide singleton keeping an earlier test's allocated coaches
        // (CoachMigrationAllocatedCoachTest's dietitian and trainer): two coaches make the overlay close at once.
        ExpertMessageStore.getInstance(app).clearData()
        app.contentResolver.insert(LogProvider.expertsUri, ContentValues().apply {
            put("email", "coach@example.com"); put("name", "Asha"); put("expert_type_key", "dietitian")
            put("is_allocated", 1); put("messaging_enabled", 1); put("profile_id", 42L)
        })
        val cursor = app.contentResolver.query(LogProvider.expertsUri, null, "email=?", arrayOf("coach@example.com"), null)!!
        cursor.moveToFirst()
        val expert = Expert.fromCursor(cursor).also { cursor.close() }

        val intent = PremiumZenroViaObActivity.createIntent(app, 300, "message", expert)
        val activity = Robolectric.buildActivity(PremiumZenroViaObActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.message_overlay_layout).visibility)
        assertEquals(app.getString(R.string.onboarding_messaging_subtitle, "Asha"),
            activity.findViewById<TextView>(R.id.message_subtitle_text).text.toString())

        activity.findViewById<View>(R.id.got_it_message_overlay_text).performClick()
        assertEquals("consultation", PremiumPreference.getInstance().premiumObState)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }
}
