package com.obvivio.basic.weeklyreport

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.weeklyreport.presentation.view.activity.WeekViewActivity
import com.obvivio.basic.weeklyreport.presentation.view.activity.WeeklyReportStatsActivity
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

/**
 * The weekly reports: the week list's link opens the weeks since the user joined, newest first; a week opens its
 * report, whose overview page shows the week's overview from the server (a category under the 10th percentile shows its
 * stats card) and whose hydration page shows that category's week (its goal card and community stats).
 */
@RunWith(RobolectricTestRunner::class)
class WeeklyReportTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun laidOut(view: View): View {
        val exactly = View.MeasureSpec.EXACTLY
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
        view.layout(0, 0, 1080, 1920)
        return view
    }

    @Test
    fun weekListOpensTheNewestWeeksReportWithItsOverview() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weekly.report@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val joined = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -40) }
        ProfileExtrasPref.getInstance().apply { setDateJoined(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(joined.time)) }.commitChanges()
        val newestWeek = CalendarUtils.getLatestWeekStartString()
        server.store.setting("weekly_reports").add(newestWeek, JsonParser.parseString("""{
            "overview": {"status": "ready", "overview_data": {"nutrition": {"percentile": {"value": 4},
                "stats": {"display_primary_text": "1,450 kcal a day", "display_secondary_text": "3 days on goal"}}}},
            "hydration": {"status": "ready", "report_data": {"daily_average_data": {"value": 2100, "goal": 2500,
                "display_primary_text": "2.1 L a day", "display_secondary_text": "84% of your goal"},
                "community_data": {"display_primary_text": "Top 20% of drinkers"}}}}"""))

        val link = Uri.parse("hmein://activity/WeekViewActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(WeekViewActivity::class.java.name, next.component?.className)
        val weeks = Robolectric.buildActivity(WeekViewActivity::class.java, next).setup().visible().get()
        val list = weeks.findViewById<RecyclerView>(R.id.rv_week_items)
        StartRoute.waitFor { (laidOut(list) as RecyclerView).childCount > 0 }
        assertTrue("no weeks listed: ${list.adapter?.itemCount}", list.childCount > 0)
        val weekNumber = CalendarUtils.getWeekOfYear(CalendarUtils.getLatestWeekStartCalendar().time)
        assertTrue(StartRoute.texts(weeks).toString(), StartRoute.texts(weeks).contains(app.getString(R.string.cK, weekNumber)))

        list.getChildAt(0).performClick()
        val report = shadowOf(weeks).nextStartedActivity
        assertEquals(WeeklyReportStatsActivity::class.java.name, report.component?.className)
        assertEquals(newestWeek, report.getStringExtra("date_string"))
        assertEquals(weekNumber, report.getIntExtra("week_number", -1))

        val screen = Robolectric.buildActivity(WeeklyReportStatsActivity::class.java, report).setup().visible().get()
        StartRoute.waitFor { laidOut(screen.window.decorView); StartRoute.texts(screen).contains("1,450 kcal a day") }
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).containsAll(listOf("1,450 kcal a day", "3 days on goal")))
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(5, pager.adapter?.count)
        pager.currentItem = 2
        StartRoute.waitFor { laidOut(screen.window.decorView); StartRoute.texts(screen).contains("2.1 L a day") }
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).containsAll(listOf("2.1 L a day", "84% of your goal", "Top 20% of drinkers")))
        assertTrue(!screen.isFinishing)
    }
}
