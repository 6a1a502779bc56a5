package com.obvivio.basic.ralritix.presentation.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/**
 * The coach call booking, as the coach group choice's link opens it: the coach's free slots (the server's) are offered,
 * a picked slot is booked and the call's success screen opens for it.
 */
@RunWith(RobolectricTestRunner::class)
class CallBookingActivityTest {

    @After
    fun cleanUp() {
        LocalBackend.shared().store.setting("multi_coach_slots").remove("41")
        LocalBackend.shared().store.setting("multi_coach_bookings").remove("s-41-1")
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun chips(view: View): List<Chip> = when (view) {
        is Chip -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { chips(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pickedSlotIsBookedAndItsSuccessOpens() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        StartRoute.signIn(StartRoute.newUserStart(), server, "call.book.${System.nanoTime()}@example.com", true)
        val start = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", java.util.Locale.US)
            .format(java.util.Date(System.currentTimeMillis() + 3 * 86_400_000L))
        server.store.setting("multi_coach_slots").add("41", JsonParser.parseString(
            """[{"slot_id_key": "s-41-1", "start_time": "$start", "is_booked": false, "is_expired": false}]"""))

        val link = Uri.parse("hmein://activity/CallBookingActivity?expert_ids=41&callTypeInt=1&source=test")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        val booking = StartRoute.open(next) as CallBookingActivity
        val list = booking.binding.header.recyclerView
        assertTrue(StartRoute.describe(booking), StartRoute.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        chips(list).single().performClick()
        assertTrue(StartRoute.waitFor(2_000) { booking.binding.header.actionButton.isEnabled })
        booking.binding.header.actionButton.performClick()
        assertTrue(server.log.toString(), StartRoute.waitFor(5_000) { booking.isFinishing })
        val success = shadowOf(booking).nextStartedActivity
        assertEquals(CallSuccessActivity::class.java.name, success?.component?.className)
        assertTrue(server.store.setting("multi_coach_bookings").has("s-41-1"))
    }
}
