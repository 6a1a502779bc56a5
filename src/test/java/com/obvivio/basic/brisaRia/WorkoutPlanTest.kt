package com.obvivio.basic.brisaRia

import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.rest.ApiUrls2
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.PlanGuidelinesActivity
import com.obvivio.basic.activities.PlanNoteActivity
import com.obvivio.basic.persistence.PlanNotePreferences
import com.obvivio.basic.providers.LogProvider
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
        StartRoute.closeAll()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey(null).commit()
        PlanNotePreferences.instance.setWorkoutPlanNote("")
        app.contentResolver.delete(LogProvider.expertsUri, "email=?", arrayOf("ravi.trainer"))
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

    /** The day tabs read their stored dates: each shows its day number, and the picked day its number and weekday. */
    @Test
    fun dayTabsShowTheirDates() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout-days-${System.nanoTime()}@example.com", registered = true)
        val home = StartRoute.signedInStart()!!
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        WorkoutPlanActivity.start(home, day, "workout_track")
        val plan = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == WorkoutPlanActivity::class.java.name })
        val tabs = plan.findViewById<TabLayout>(R.id.tl_invite_tabs)
        val shown = {
            (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it)?.customView }.map {
                it.findViewById<TextView>(R.id.squareLabelText).text.toString() + " " + it.findViewById<TextView>(R.id.squareLabelSquare).text
            }
        }
        val picked = "${day.get(Calendar.DAY_OF_MONTH)} " + DateUtils2.getWeekdayFormatter().format(day.time)
        val settled = StartRoute.waitFor(10_000) { shown().size == tabs.tabCount && picked in shown() }
        assertTrue(shown().toString(), settled)
        assertTrue(shown().toString(), shown().none { it.startsWith(" ") })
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

    @Test
    fun planNotesShowTheTrainersNote() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        ApiUrls2.setHOST("localhost:1")
        app.getProfile().setApiKey("key").commit()
        // The note as the plan's notes fetch stores it today, and the trainer as the coach sync stores it
        PlanNotePreferences.instance.setWorkoutPlanNote("Warm up first")
        PlanNotePreferences.instance.updateWorkoutApiCallDate()
        app.contentResolver.insert(LogProvider.expertsUri, android.content.ContentValues().apply {
            put("expert_id", 22); put("name", "Ravi Kumar"); put("email", "ravi.trainer")
            put("expert_type_key", "trainer"); put("is_allocated", 1)
        })
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WorkoutPlanActivity.start(host, Calendar.getInstance(), "workout_track")
        val plan = Robolectric.buildActivity(WorkoutPlanActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(plan).clickMenuItem(R.id.action_plan_notes)
        val intent = shadowOf(plan).nextStartedActivity
        assertEquals(PlanNoteActivity::class.java.name, intent.component?.className)

        val notes = Robolectric.buildActivity(PlanNoteActivity::class.java, intent).setup().get()
        StartRoute.waitFor(10_000) { StartRoute.texts(notes).contains("Warm up first") }
        val texts = StartRoute.texts(notes)
        assertTrue(texts.toString(), texts.contains("Warm up first"))
        assertTrue(texts.toString(), texts.contains(notes.getString(R.string.expertNoteTitle, "Ravi Kumar")))
    }
}
