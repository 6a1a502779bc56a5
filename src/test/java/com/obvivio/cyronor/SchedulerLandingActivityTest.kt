package com.obvivio.cyronor

import app.analytics4.buildSchedulerLandingDeeplink
import com.google.gson.JsonParser
import com.obvivio.base.BaseApplication
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.cyronor.presentation.activity.CallSchedulerActivity
import com.obvivio.cyronor.presentation.activity.SchedulerLandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The RTC intro's scheduler landing link opens the landing, which shows the coach content of the server's scheduler
 * config once its slots are there, and its button goes on to the call scheduler.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulerLandingActivityTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun landingShowsTheCoachContentAndGoesOnToTheScheduler() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "landing-${System.nanoTime()}@example.com", registered = true)
        val config = JsonParser.parseString("""
            {"scheduler_landing_screen": {"title": "Meet your coach", "sub_title": "Three calls to start your plan",
               "cta": {"text": "Book my call", "bg_color": "#00AA55"}},
             "slot_schedules": [{"start_time": "2026-12-16 09:00:00+0530", "slot_ids": [101]}]}
        """).asJsonObject
        for ((k, v) in config.entrySet()) server.store.setting("call_scheduler").add(k, v)

        StartRoute.startedIntents()
        BaseApplication.getInstance().handleDeepLink(launcher, buildSchedulerLandingDeeplink(null, "rtc_intro"), null)
        val intent = StartRoute.startedIntents().last()
        assertEquals(SchedulerLandingActivity::class.java.name, intent.component?.className)
        val screen = StartRoute.open(intent)

        assertTrue(StartRoute.describe(screen), StartRoute.waitFor {
            StartRoute.texts(screen).containsAll(listOf("Meet your coach", "Three calls to start your plan", "Book my call"))
        })
        screen.findViewById<android.view.View>(R.id.submitButton).performClick()
        assertTrue(screen.isFinishing)
        assertTrue(StartRoute.startedIntents().any { it.component?.className == CallSchedulerActivity::class.java.name })
    }

    @Test
    fun withoutSlotsTheLandingOpensTheConfigsRedirect() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "landing-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("call_scheduler").apply { remove("slot_schedules"); remove("scheduler_landing_screen") }
        server.store.setting("call_scheduler").addProperty("redirect_url", "hmein://activity/callschedulerscreen?source=landing")

        StartRoute.startedIntents()
        BaseApplication.getInstance().handleDeepLink(launcher, buildSchedulerLandingDeeplink(null, "rtc_intro"), null)
        val screen = StartRoute.open(StartRoute.startedIntents().last())

        var started = emptyList<android.content.Intent>()
        assertTrue(StartRoute.waitFor {
            started = started + StartRoute.startedIntents()
            started.any { it.component?.className == CallSchedulerActivity::class.java.name }
        })
        assertTrue(StartRoute.texts(screen).none { it == "Book my call" })
    }
}
