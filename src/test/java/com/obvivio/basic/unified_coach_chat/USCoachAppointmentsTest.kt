package com.obvivio.basic.unified_coach_chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.unified_coach_chat.us_coach_tab.appointment_history.USCoachAppointmentsActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment.USCoachCancelAppointmentActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.cancel_appointment.USCoachCancelAppointmentVM
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The US coach's appointments, from their link: the list shows the server's upcoming appointment; its "modify" sheet
 * opens the cancel screen with the server's reasons, and cancelling with one reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class USCoachAppointmentsTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    private fun SemanticsNode.says(text: String) =
        (listOf(this) + children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /** Taps the first tappable [text] on [screen], after the node saying [after] when given. */
    private fun tap(screen: Activity, text: String, after: String? = null) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val from = if (after == null) 0 else all.indexOfFirst { it.says(after) }
        val target = all.drop(from).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.says(text) }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    @Test
    fun storedAppointmentIsListedAndItsCancelReachesTheServer() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "us.coach.appointments@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val stored = server.store.setting("us_coach_appointments")
        if (!stored.has("upcoming_appointments")) stored.add("upcoming_appointments", JsonArray())
        stored.getAsJsonArray("upcoming_appointments").add(JsonParser.parseString(
            """{"id": "7402", "title": "Follow-up 7402", "start_date": "2026-03-04T15:30:00+0000", "service_duration_min": 30, "meeting_link": ""}"""))
        stored.add("external_coach", JsonParser.parseString("""{"expert_id": 88, "expert_name": "Taylor Brooks", "qualifications": ["RD"]}"""))
        stored.add("question_section", JsonParser.parseString("""{"title": "Why cancel?", "options": [{"id": 2, "text": "Not feeling well"}, {"id": 3, "text": ""}]}"""))

        val link = Uri.parse("hmein://activity/USCoachAppointmentsActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(USCoachAppointmentsActivity::class.java.name, next.component?.className)
        val list = Robolectric.buildActivity(USCoachAppointmentsActivity::class.java, next).setup().visible().get()
        val listed = StartRoute.waitFor(60_000) { StartRoute.texts(list).contains("Follow-up 7402") }
        assertTrue("${list.isFinishing} ${StartRoute.texts(list)} ${server.getLog().takeLast(3)}", listed)

        StartRoute.startedIntents()
        tap(list, "Modify", after = "Follow-up 7402")
        tap(list, "Virtual")
        val cancelIntent = shadowOf(list).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(USCoachCancelAppointmentActivity::class.java.name, cancelIntent.component?.className)
        val cancel = Robolectric.buildActivity(USCoachCancelAppointmentActivity::class.java, cancelIntent).setup().visible().get()
        val form = ViewModelProvider(cancel)[USCoachCancelAppointmentVM::class.java]
        assertTrue(StartRoute.waitFor { form.state.value is USCoachCancelAppointmentVM.CancelBookingState.CancelBooking })
        assertTrue(StartRoute.texts(cancel).toString(), StartRoute.waitFor { StartRoute.texts(cancel).contains("Not feeling well") })
        assertTrue(StartRoute.texts(cancel).containsAll(listOf("Why cancel?", "Taylor Brooks")))

        tap(cancel, "Not feeling well")
        tap(cancel, "Confirm cancel cta")
        assertTrue(StartRoute.waitFor {
            server.store.getRecords("us_coach_cancellations").any { it.asJsonObject.get("appointment_id").asString == "7402" }
        })
        val sent = server.store.getRecords("us_coach_cancellations").map { it.asJsonObject }.single { it.get("appointment_id").asString == "7402" }
        assertEquals(2, sent.get("option_id").asInt)
        assertTrue(StartRoute.waitFor { StartRoute.texts(cancel).contains("Cancelled title") })
    }
}
