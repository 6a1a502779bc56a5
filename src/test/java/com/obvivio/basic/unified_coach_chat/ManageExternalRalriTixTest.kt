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
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.unified_coach_chat.manage_booking.ManageExternalRalriTixActivity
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
 * The manage-booking sheet, from its link: it offers the appointment's options, its first option opens the booking
 * screen to reschedule that appointment with its coach, and the booking screen's OK closes the sheet with OK;
 * a link without an appointment closes it at once.
 */
@RunWith(RobolectricTestRunner::class)
class ManageExternalRalriTixTest {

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

    private fun SemanticsNode.says(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.says(text) }

    private fun tap(screen: Activity, text: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        all.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.says(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    private fun open(link: String): Intent {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ManageExternalRalriTixActivity::class.java.name, next.component?.className)
        return next
    }

    @Test
    fun sheetReschedulesTheLinkedAppointmentWithItsCoach() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "manage.booking@example.com", true)

        val next = open("hmein://activity/ManageExternalRalriTixActivity?appointment_id=9107&expert_id=91&source=appointment_dashboard_card")
        val sheet = Robolectric.buildActivity(ManageExternalRalriTixActivity::class.java, next).setup().visible().get()
        assertTrue(StartRoute.texts(sheet).toString(), StartRoute.waitFor { StartRoute.texts(sheet).contains("Booking options") })
        assertTrue(StartRoute.texts(sheet).toString(), StartRoute.texts(sheet).containsAll(listOf("In person", "Virtual")))

        tap(sheet, "In person")
        val booking = shadowOf(sheet).nextStartedActivityForResult.intent
        assertEquals(USCoachBookAppointmentActivity::class.java.name, booking.component?.className)
        assertEquals(91, booking.getIntExtra("expert_id", -1))
        assertEquals(9107L, booking.getLongExtra("appointment_id", -1L))

        shadowOf(sheet).receiveResult(booking, Activity.RESULT_OK, null)
        assertTrue(sheet.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
    }

    @Test
    fun linkWithoutAnAppointmentClosesTheSheet() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "manage.booking.none@example.com", true)

        val next = open("hmein://activity/ManageExternalRalriTixActivity?expert_id=91&source=appointment_dashboard_card")
        val sheet = Robolectric.buildActivity(ManageExternalRalriTixActivity::class.java, next).setup().get()
        assertTrue(sheet.isFinishing)
        assertTrue(StartRoute.texts(sheet).toString(), StartRoute.texts(sheet).none { it == "Booking options" })
    }
}
