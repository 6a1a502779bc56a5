package com.obvivio.basic.weeklyreport

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.store.WeekReportRepository
import app.time.FeedbackDialogFragment
import app.time.HydrationFragment
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.weeklyreport.presentation.view.activity.WeeklyReportStatsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** A thumbs-down on a weekly report's page keeps the week's feedback and offers the report's survey, which opens in the web view. */
@RunWith(RobolectricTestRunner::class)
class WeeklyReportFeedbackTest {

    private var week = ""

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("weekly_reports").remove(week) // the server's settings outlive the test
    }

    private fun laidOut(view: View) = view.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun thumbsDownKeepsTheFeedbackAndOffersTheSurvey() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weekly.feedback-${System.nanoTime()}@example.com", true)
        week = CalendarUtils.getLatestWeekStartString()
        server.store.setting("weekly_reports").add(week, JsonParser.parseString("""{
            "overview": {"status": "ready", "overview_data": {}},
            "hydration": {"status": "ready", "report_data": {"feedback_link": "https://example.com/survey",
                "daily_average_data": {"value": 2100, "goal": 2500, "display_primary_text": "2.1 L a day"}}}}"""))
        StartRoute.startedIntents() // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeeklyReportStatsActivity.start(host, week, CalendarUtils.getWeekOfYear(CalendarUtils.getLatestWeekStartCalendar().time))
        val screen = Robolectric.buildActivity(WeeklyReportStatsActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 2 // the user swipes to hydration
        val page = { screen.supportFragmentManager.fragments.filterIsInstance<HydrationFragment>().firstOrNull() }
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { laidOut(screen.window.decorView); page()?.view != null && StartRoute.texts(screen).contains("2.1 L a day") })

        page()!!.requireView().findViewById<View>(R.id.secondCheckableIcon).performClick()
        assertEquals(2, WeekReportRepository().getWeekProgress(week))
        StartRoute.waitFor(1_000) { screen.supportFragmentManager.fragments.any { it is FeedbackDialogFragment } }
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<FeedbackDialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.bv0).performClick()
        val web = StartRoute.startedIntents().last()
        assertEquals(WebViewActivityv2::class.java.name, web.component?.className)
        assertTrue(web.extras.toString(), web.extras!!.keySet().any { web.extras!!.get(it) == "https://example.com/survey" })
    }
}
