package com.obvivio.basic.brisaRia

import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.PlanGuidelinesActivity
import com.obvivio.basic.brisaRia.presentation.widgets.WorkoutPlanActivity
import com.obvivio.basic.start.StartRoute
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The workout plan (opened from the workout tracker's plan card) opens on today, a page a day. */
@RunWith(RobolectricTestRunner::class)
class WorkoutPlanTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun planShowsTheWeek() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WorkoutPlanActivity.start(host, Calendar.getInstance(), "workout_track")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WorkoutPlanActivity::class.java.name, intent.component?.className)

        val plan = Robolectric.buildActivity(WorkoutPlanActivity::class.java, intent).setup().get()
        StartRoute.waitFor(10_000) { StartRoute.texts(plan).any { it.endsWith("Today") } }
        val texts = StartRoute.texts(plan)
        assertTrue(texts.toString(), texts.any { it.endsWith("Today") })
        assertTrue(plan.supportFragmentManager.fragments.any { it.javaClass.simpleName == "WorkoutPlanFragment" })
    }

    @Test
    fun connectExpertShowsTheWorkoutGuidelines() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WorkoutPlanActivity.start(host, Calendar.getInstance(), "workout_track")
        val plan = Robolectric.buildActivity(WorkoutPlanActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(plan).clickMenuItem(R.id.menu_connect_expet)
        val intent = shadowOf(plan).nextStartedActivity
        assertEquals(PlanGuidelinesActivity::class.java.name, intent.component?.className)

        val guidelines = Robolectric.buildActivity(PlanGuidelinesActivity::class.java, intent).setup().get()
        assertEquals(guidelines.getString(R.string.planTitleFormat, "Diary workout"), guidelines.supportActionBar?.title)
        val list = guidelines.findViewById<RecyclerView>(R.id.resIdGuidelinesRecycler)
        assertTrue((list.adapter?.itemCount ?: 0) > 0)
    }
}
