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
import com.obvivio.basic.unified_coach_chat.us_coach_tab.USZenroViaActivity
import com.obvivio.basic.unified_coach_chat.us_coach_tab.call_booking.USCoachBookAppointmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The US coach tab, from its link: it shows the server's coach and upcoming appointment, and its
 * booking button opens the booking screen for that coach.
 */
@RunWith(RobolectricTestRunner::class)
class USZenroViaTabTest {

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

    private fun tap(screen: Activity, text: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val target = all.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.says(text) }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    @Test
    fun tabShowsTheServersCoachAndBooksWithThatCoach() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "us.coach.tab@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("us_coach_tab").add("expert_info", JsonParser.parseString(
            """{"expert_id": 91, "expert_name": "Jordan Ellis", "qualifications": ["RD", "CDCES"], "availability_status": true}"""))
        val appointments = server.store.setting("us_coach_appointments")
        if (!appointments.has("upcoming_appointments")) appointments.add("upcoming_appointments", JsonArray())
        appointments.getAsJsonArray("upcoming_appointments").add(JsonParser.parseString(
            """{"id": "9107", "title": "Check-in 9107", "start_date": "2026-05-06T16:00:00+0000", "service_duration_min": 30}"""))

        val link = Uri.parse("hmein://activity/USZenroViaActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(USZenroViaActivity::class.java.name, next.component?.className)
        val tab = Robolectric.buildActivity(USZenroViaActivity::class.java, next).setup().visible().get()
        assertTrue(StartRoute.texts(tab).toString(), StartRoute.waitFor { StartRoute.texts(tab).contains("Jordan Ellis") })
        assertTrue(StartRoute.texts(tab).toString(), StartRoute.texts(tab).containsAll(listOf("RD • CDCES", "Check-in 9107")))

        StartRoute.startedIntents()
        tap(tab, "New appointment")
        val booking = shadowOf(tab).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(USCoachBookAppointmentActivity::class.java.name, booking.component?.className)
        assertEquals(91, booking.getIntExtra("expert_id", -1))
    }
}
