package com.obvivio.basic.weeklyreport

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.time.NutritionReportFragment
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.weeklyreport.presentation.view.activity.WeeklyReportStatsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** A weekly report's nutrition page lists the week's best foods from the server, each with its calories and quantity. */
@RunWith(RobolectricTestRunner::class)
class WeeklyNutritionReportTest {

    private var week = ""

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("weekly_reports").remove(week) // the server's settings outlive the test
    }

    @Test
    fun nutritionPageListsTheWeeksBestFoods() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weekly.nutrition-${System.nanoTime()}@example.com", true)
        week = CalendarUtils.getLatestWeekStartString()
        server.store.setting("weekly_reports").add(week, JsonParser.parseString("""{
            "overview": {"status": "ready", "overview_data": {}},
            "nutrition": {"status": "ready", "report_data": {"daily_average_data": {"value": 1450, "goal": 1600,
                "display_primary_text": "1,450 kcal a day"},
                "food_data": {"good_foods": [{"food_name": "Moong dal", "energy": 152.6, "quantity": 1.5, "measure_name": "cups"}],
                    "bad_foods": []}}}}"""))
        StartRoute.startedIntents() // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeeklyReportStatsActivity.start(host, week, CalendarUtils.getWeekOfYear(CalendarUtils.getLatestWeekStartCalendar().time))
        val screen = Robolectric.buildActivity(WeeklyReportStatsActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = 1 // the user swipes to nutrition
        val page = { screen.supportFragmentManager.fragments.filterIsInstance<NutritionReportFragment>().firstOrNull() }
        val shown = StartRoute.waitFor {
            screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            page()?.view != null && "Moong dal" in StartRoute.texts(screen)
        }
        assertTrue(StartRoute.describe(screen), shown)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).containsAll(listOf(app.getString(R.string.calorie_with_string, 153), "1.50 cups")))
    }
}
