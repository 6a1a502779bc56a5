package com.obvivio.basic.free_trial.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.basic.R
import com.obvivio.basic.freetrial.PremiumQuestionnaireActivity
import com.obvivio.basic.rest.models.BookingSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** The free trial's booked-call success: it shows the booked slot and the WhatsApp consent box; its button goes on to the questionnaire. */
@RunWith(RobolectricTestRunner::class)
class FtActivationSuccessActivityV3Test {

    @Test
    fun showsTheBookedSlotAndGoesOnToTheQuestionnaire() {
        ApiUrls2.setHOST(LocalBackend.shared().host)
        val slot = BookingSlot(3, "2026-12-15 10:00:00+0000", "2026-12-15 10:30:00+0000", false, false)
        val intent = Intent(ApplicationProvider.getApplicationContext(), FtActivationSuccessActivityV3::class.java)
            .putExtra("selected_slot", slot)
        val activity = Robolectric.buildActivity(FtActivationSuccessActivityV3::class.java, intent).setup().get()
        val expected = activity.getString(R.string.coach_info_booking_slot, slot.getDisplayDateForZenroViaUpcomingCall(), slot.displayStartTime)
        assertEquals(expected, activity.findViewById<TextView>(R.id.labelFourth).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bodyLayout).visibility)

        activity.findViewById<View>(R.id.guidelineActionButton).performClick()
        assertEquals(PremiumQuestionnaireActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
