package com.obvivio.basic.plan_pause

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity
import com.obvivio.basic.plan_pause.presentation.view.PauseDaysSelectionBottomSheet
import com.obvivio.basic.plan_pause.presentation.view.PauseReasonsBottomSheet
import com.obvivio.basic.plan_pause.presentation.view.PauseSubscriptionBottomSheetActivity
import com.obvivio.basic.start.StartRoute
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.LocalBackend

/**
 * A paying user pauses the plan: the pause sheet (from its link) shows the server's pause policy and continues to the
 * manage-plan screen, whose reasons sheet takes a reason and whose days sheet sends the pause until the day after.
 */
@RunWith(RobolectricTestRunner::class)
class PausePlanTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
        LocalBackend.shared().store.setting("plan_pause_flow").entrySet().clear() // the server's settings outlive the test
    }

    @Test
    fun payingUserPausesThePlanForTheDaysChosen() {
        val server = StartRoute.prepare()
        val email = "pauseplan-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ObvivioApp.getInstance()
        server.store.findUser(email)!!.profile.addProperty("is_user_premium", true) // this test's user has paid
        app.profile.setIsPremiumUser(true).commit()
        val flow = JsonParser.parseString("""
            {"plan_pause_flow": {"allowed": true, "current_status": "{remaining_days} pause days left", "pause_info": "Pausing stops your coach's calls",
               "cta_text": "Continue to pause", "remaining_pause_days": 20, "total_pause_days": 30},
             "reasons": [{"id": 1, "label": "Travelling"}, {"id": 2, "label": "Health"}, {"id": 3, "label": "Others"}]}
        """).asJsonObject
        server.store.setting("plan_pause_flow").entrySet().clear()
        flow.entrySet().forEach { server.store.setting("plan_pause_flow").add(it.key, it.value) }
        StartRoute.startedIntents() // the sign-in's own screens

        val link = Uri.parse("hmein://activity/PauseSubscriptionBottomSheetActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val sheetIntent = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last()
        val sheet = Robolectric.buildActivity(PauseSubscriptionBottomSheetActivity::class.java, sheetIntent).setup().get()
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor(5_000) { StartRoute.texts(sheet).contains("20/30 pause days left") })
        assertTrue(StartRoute.texts(sheet).containsAll(listOf("Pausing stops your coach's calls", "Continue to pause")))
        sheet.findViewById<android.view.View>(R.id.resIdSecondaryButton).performClick()
        assertTrue(sheet.isFinishing)

        val manage = Robolectric.buildActivity(NorroVanStateActivity::class.java, shadowOf(sheet).nextStartedActivity).setup().get()
        StartRoute.waitFor(5_000) { manage.supportFragmentManager.fragments.lastOrNull() is PauseReasonsBottomSheet }
        val reasons = manage.supportFragmentManager.fragments.last() as PauseReasonsBottomSheet
        val boxes = reasons.requireView().findViewById<LinearLayout>(R.id.pause_reasons_second_section)
        assertEquals(listOf("Travelling", "Health"), (0 until boxes.childCount).map { (boxes.getChildAt(it) as CheckBox).text.toString() })
        val submit = reasons.requireView().findViewById<android.view.View>(R.id.pause_reasons_submit)
        (boxes.getChildAt(0) as CheckBox).isChecked = true
        submit.performClick()
        StartRoute.waitFor(1_000) { manage.supportFragmentManager.fragments.lastOrNull() is PauseDaysSelectionBottomSheet }

        val days = manage.supportFragmentManager.fragments.last() as PauseDaysSelectionBottomSheet
        days.requireView().findViewById<EditText>(R.id.inputField).setText("5")
        days.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val until = Calendar.getInstance().apply { add(Calendar.DATE, 6) }.time
        val username = server.store.findUser(email)!!.username
        val sent = { server.store.getRecords("plan_pause").map { it.asJsonObject }.lastOrNull { it["username"].asString == username } }
        assertTrue(StartRoute.waitFor(5_000) { sent() != null })
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(until), sent()!!["end_date"].asString)
        assertEquals("Travelling", sent()!!["pause_reason"].asString)
        val resumes = app.getString(R.string.your_current_plan_will_resume_on_s, SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(until))
        assertTrue(ShadowToast.getTextOfLatestToast(), StartRoute.waitFor(2_000) { ShadowToast.getTextOfLatestToast() == resumes })
    }
}
