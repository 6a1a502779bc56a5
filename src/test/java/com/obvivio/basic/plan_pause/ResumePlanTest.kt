package com.obvivio.basic.plan_pause

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity
import com.obvivio.basic.plan_pause.presentation.view.ResumePlanBottomSheet
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A paused plan resumes from the manage-plan screen's resume sheet: confirmed, the resume is sent and the sheet shows it done. */
@RunWith(RobolectricTestRunner::class)
class ResumePlanTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun confirmedResumeIsSentAndShownDone() {
        val server = StartRoute.prepare()
        val email = "resumeplan-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val user = server.store.findUser(email)!!
        user.profile.addProperty("plan_pause_state", 2) // paused on an earlier day
        val status = JsonParser.parseString("""
            {"subscription_plan_details": {"sku_display_name": "Coach Plan", "status": {"text": "Paused"}, "duration": 3,
               "remaining_days": 20, "total_remaining_days": 90, "resume_date": "2026-12-20", "resume_days_remaining": 5},
             "resume_plan": {"text": "Resume my plan"}}
        """).asJsonObject
        server.store.setting("plan_pause_status").entrySet().clear()
        status.entrySet().forEach { server.store.setting("plan_pause_status").add(it.key, it.value) }
        StartRoute.startedIntents() // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NorroVanStateActivity.start(host, "more_tab")
        val screen = Robolectric.buildActivity(NorroVanStateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("Resume my plan") })
        screen.findViewById<View>(R.id.shimmer_toolbar_container_resume).performClick()
        StartRoute.waitFor(1_000) { screen.supportFragmentManager.fragments.lastOrNull() is ResumePlanBottomSheet }
        val sheet = screen.supportFragmentManager.fragments.last() as ResumePlanBottomSheet
        sheet.requireView().findViewById<View>(R.id.primaryButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val sent = { server.store.getRecords("plan_resume").any { it.asJsonObject["username"].asString == user.username } }
        assertTrue(StartRoute.waitFor(5_000) { sent() })
        assertTrue(!user.profile.has("plan_pause_state"))
        StartRoute.waitFor(1_000) { false }
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.wizardInformationDotsFirstOptionalGroup).visibility)
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.wizardInformationDotsSecondOptionalGroup).visibility)
    }
}
