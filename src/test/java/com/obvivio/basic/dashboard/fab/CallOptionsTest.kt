package com.obvivio.basic.dashboard.fab

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.webpage.CallSlotsFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.dashboard.fab.view.CallOptionsActivity
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend
import java.util.Date

/** The call-back link opens the call slot sheet; with no slots to offer (the local stand-in has none, nor do stored options) the sheet closes, and so does the screen. */
@RunWith(RobolectricTestRunner::class)
class CallOptionsTest {

    /** The signed-in profile, the fetched call options and the stand-in's slots outlive the test in the process: later tests start without. */
    @After
    fun signOut() {
        StartRoute.closeAll()
        CallOptionsPreference.instance.clear()
        LocalBackend.shared().store.setting("call_options_slots").remove("slots")
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    /** From the signed-in start, with two call slots stored on the stand-in, the call-back link's sheet offers both. */
    @Test
    fun storedSlotsAreListed() {
        val server = StartRoute.prepare()
        CallOptionsPreference.instance.clear()
        val iso = DateUtils2.getIsoFormatterDefault()
        val slots = JsonArray()
        for (day in 1..2) slots.add(JsonObject().apply {
            val start = System.currentTimeMillis() + day * 86_400_000L
            addProperty("start_time", iso.format(Date(start)))
            addProperty("end_time", iso.format(Date(start + 1_800_000L)))
        })
        server.store.setting("call_options_slots").add("slots", slots)
        StartRoute.signIn(StartRoute.newUserStart(), server, "call-options-${System.nanoTime()}@example.com", registered = true)

        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val link = Uri.parse("hmein://activity/CallOptionsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val screen = StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity) as CallOptionsActivity
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<CallSlotsFragment>().single()
        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor { sheet.view != null && sheet.binding.optionSpinner.adapter != null })
        assertEquals(2, sheet.binding.optionSpinner.adapter.count)
    }

    @Test
    fun callBackLinkShowsTheSlotSheet() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val link = Uri.parse("hmein://activity/CallOptionsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CallOptionsActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(CallOptionsActivity::class.java, next).setup().get()
        val shown = screen.supportFragmentManager.fragments.map { it.javaClass.name }
        assertTrue(shown.toString(), shown.contains(CallSlotsFragment::class.java.name))
        StartRoute.waitFor(10_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    /** A slot the server does not book (the stand-in has no booking route and answers 404) is not kept as the selected slot. */
    @Test
    fun rejectedSlotIsNotSaved() {
        val server = StartRoute.prepare()
        CallOptionsPreference.instance.clear()
        StartRoute.signIn(StartRoute.newUserStart(), server, "call-slot-${System.nanoTime()}@example.com", registered = true)
        val screen = Robolectric.buildActivity(CallOptionsActivity::class.java).setup().get()
        val slot = CallOptions.CallSlot().apply {
            startTimeStr = "2030-01-01T10:00:00Z"
            endTimeStr = "2030-01-01T10:30:00Z"
        }
        screen.onCallSlotSelected("9876543210", slot)
        assertTrue(server.log.takeLast(10).toString(), StartRoute.waitFor { screen.isFinishing })
        assertTrue(server.log.toString(), server.log.any { it.contains("slots/book/ -> 404") })
        assertNull(CallOptionsPreference.instance.selectedCallSlot)
    }
}
