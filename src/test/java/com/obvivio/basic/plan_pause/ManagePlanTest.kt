package com.obvivio.basic.plan_pause

import android.app.Activity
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

/** The manage-plan screen shows the plan's status from the server, its days left and its actions; its resume card opens the resume sheet. */
@RunWith(RobolectricTestRunner::class)
class ManagePlanTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun showsThePausedPlanAndOpensTheResumeSheet() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "manageplan-$tag@example.com", registered = true)
        val status = JsonParser.parseString("""
            {"subscription_plan_details": {"sku_display_name": "Coach Plan $tag", "status": {"text": "Paused", "color": "#FFA000"},
               "duration": 3, "remaining_days": 20, "total_remaining_days": 90, "start_date": "2026-11-01", "end_date": "2027-02-01",
               "resume_date": "2026-12-20", "resume_days_remaining": 5},
             "subscription_actions": [{"text": "Request invoice $tag", "identifier": "request_invoice"}],
             "resume_plan": {"text": "Resume my plan $tag"}}
        """).asJsonObject
        server.store.setting("plan_pause_status").entrySet().clear()
        status.entrySet().forEach { server.store.setting("plan_pause_status").add(it.key, it.value) }
        val app = ObvivioApp.getInstance()
        while (shadowOf(app).nextStartedActivity != null) Unit // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NorroVanStateActivity.start(host, "more_tab")
        val screen = Robolectric.buildActivity(NorroVanStateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("Coach Plan $tag") })
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Paused", app.getString(R.string.plan_month, 3, "s"),
            "20" + app.getString(R.string.remaining_days_total, "/90"), "Request invoice $tag", "Resume my plan $tag")))

        screen.findViewById<android.view.View>(R.id.shimmer_toolbar_container_resume).performClick()
        StartRoute.waitFor(1_000) { false }
        assertEquals(ResumePlanBottomSheet::class.java, screen.supportFragmentManager.fragments.last().javaClass)
    }
}
