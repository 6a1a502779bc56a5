package com.obvivio.basic.weeklyreport

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.time.BaseWeeklyReportFragment
import app.time.NutritionReportFragment
import app.time.WorkoutFragment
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

/**
 * A weekly report's category pages from the server: the nutrition page lists the week's best foods, each with its
 * calories and quantity; the workout page shows the week's favourite workout.
 */
@RunWith(RobolectricTestRunner::class)
class WeeklyReportPagesTest {

    private var week = ""

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("weekly_reports").remove(week) // the server's settings outlive the test
    }

    @Test
    fun nutritionPageListsTheWeeksBestFoods() {
        val screen = reportPage(1, NutritionReportFragment::class.java, "Moong dal", """"nutrition": {"status": "ready", "report_data": {
            "daily_average_data": {"value": 1450, "goal": 1600, "display_primary_text": "1,450 kcal a day"},
            "food_data": {"good_foods": [{"food_name": "Moong dal", "energy": 152.6, "quantity": 1.5, "measure_name": "cups"}], "bad_foods": []}}}""")
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).containsAll(listOf(app.getString(R.string.calorie_with_string, 153), "1.50 cups")))
    }

    @Test
    fun workoutPageShowsTheFavouriteWorkout() {
        val screen = reportPage(4, WorkoutFragment::class.java, "Brisk walk", """"workout": {"status": "ready", "report_data": {
            "daily_average_data": {"value": 35, "goal": 30, "display_primary_text": "35 min a day"},
            "favourite_workout_data": {"name": "Brisk walk", "display_primary_text": "5 walks this week", "display_secondary_text": "Your most logged workout"}}}""")
        assertTrue(StartRoute.describe(screen), StartRoute.texts(screen).containsAll(listOf("5 walks this week", "Your most logged workout")))
    }

    /** A signed-in user's report of the latest week, swiped to [page] (its fragment [type]) until it shows [expected]. */
    private fun reportPage(page: Int, type: Class<out BaseWeeklyReportFragment>, expected: String, category: String): Activity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "weekly.pages-${System.nanoTime()}@example.com", true)
        week = CalendarUtils.getLatestWeekStartString()
        server.store.setting("weekly_reports").add(week, JsonParser.parseString("""{"overview": {"status": "ready", "overview_data": {}}, $category}"""))
        StartRoute.startedIntents() // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeeklyReportStatsActivity.start(host, week, CalendarUtils.getWeekOfYear(CalendarUtils.getLatestWeekStartCalendar().time))
        val screen = Robolectric.buildActivity(WeeklyReportStatsActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = page // the user swipes to the page
        val shown = StartRoute.waitFor {
            screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            screen.supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } && expected in StartRoute.texts(screen)
        }
        assertTrue(StartRoute.describe(screen), shown)
        return screen
    }
}
