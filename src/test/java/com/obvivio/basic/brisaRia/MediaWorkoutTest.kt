package com.obvivio.basic.brisaRia

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.FeatureFlagPreferences
import app.workout.openCategory
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.widgets.MediaWorkoutMainActivity
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.WorkoutPlanUtil
import obvivio.workoutsync.SessionSyncHelper
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsCategoryListActivity
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The guided workout of a workout set: the start button of a set in its category's list plays the server's workouts
 * of the set one at a time; next moves on, and next on the last one ends the workout.
 */
@RunWith(RobolectricTestRunner::class)
class MediaWorkoutTest {

    @After
    fun signOut() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", false).commit()
        WorkoutSetPreference().getEditor().clear().commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun startPlaysTheSetsWorkoutsOneByOne() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "media.workout-${System.nanoTime()}@example.com", true)
        FeatureFlagPreferences.getInstance().editor().putBoolean("diy_workout_set", true).commit()
        server.store.setting("workout_set_detail").add("77", JsonParser.parseString(
            """{"id": 77, "title": "Plank series", "workouts_data": [{"workout_id": 1, "name": "Plank", "sets": 3, "reps": 10},
                {"workout_id": 2, "name": "Side plank", "description": "Hold each side"}]}"""))
        val category = Gson().fromJson("""{"category_id": 5, "order": 1,
            "workout_sets": [{"id": 77, "title": "Plank series", "difficulty": "beginner", "duration": 10, "calories": 40}]}""",
            WorkoutSetCategory::class.java)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        openCategory(host, null, "Core strength", null, category)
        val list = Robolectric.buildActivity(WorkoutSetsCategoryListActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().visible().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(StartRoute.texts(list).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(list).contains("Plank series") })
        rows.getChildAt(0).findViewById<Button>(R.id.actionButton).performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(MediaWorkoutMainActivity::class.java.name, opened.component?.className)

        val player = Robolectric.buildActivity(MediaWorkoutMainActivity::class.java, opened).setup().visible().get()
        assertTrue(StartRoute.texts(player).toString(), StartRoute.waitFor(5_000) { StartRoute.texts(player).contains("Plank") })
        assertTrue(StartRoute.texts(player).containsAll(listOf("Plank series", "1 / 2", "3 sets x 10 reps", "Next")))
        val next = player.findViewById<Button>(R.id.media_workout_next)
        next.performClick()
        assertTrue(StartRoute.texts(player).containsAll(listOf("Side plank", "Hold each side", "2 / 2", "Done")))
        next.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun aFinishedWorkoutThatTheLocalDatabaseLacksIsLeftUnloggedWithoutACrash() {
        StartRoute.prepare()
        val app = ObvivioApp.getInstance()
        fun logs() = app.contentResolver.query(LogProvider.workoutLogsUri, null, null, null, null)!!.use { it.count }
        val before = logs()
        val details = WorkoutDetails.WorkoutDetailsBuilder().setReps(10).build().apply { setWorkoutDbId("987654") }
        WorkoutPlanUtil.performTrack(details, app, SessionSyncHelper(), DateUtils2.getCalendar(), false)
        assertEquals(before, logs())
    }
}
