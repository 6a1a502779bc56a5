package com.obvivio.basic.workouttrack

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.database.DbUtils
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WorkoutSearchActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutDBUtils
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutPickerActivity
import java.util.Calendar
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The workout database as the app's workout sync fills it (in the food DB file, SecuredObviVio.sqlite), then the
 * workout home's search: "run" finds Running, picking it opens its duration picker, and 20 minutes are logged for
 * today with the calories of the synced burn map (600 an hour at the workout's level); a reps workout takes reps, a distance workout distance and time.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutSearchLogTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The workout log database is a process-wide helper (on the first test's file): each test starts without logs. */
    @Before
    fun freshWorkoutLogs() {
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
    }

    private val pickers = mutableListOf<ActivityController<WorkoutPickerActivity>>()

    @After
    fun tearDown() {
        pickers.forEach { it.pause().stop().destroy() }
        freshWorkoutLogs()
        DbUtils.closeDatabase()
        app.getDatabasePath(FOOD_DB).delete()
        StartRoute.prepare().store.setting("workout_db").entrySet().clear()
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun searchedWorkoutIsPickedAndLogged() {
        // Its duration picker (type 16): 20 minutes, done.
        val pickerIntent = searchAndPick("run", "Running")
        assertEquals(16, pickerIntent.getIntExtra("picker_type", -1))
        val picker = openPicker(pickerIntent)
        picker.findViewById<EditText>(R.id.et_value).setText("20")
        picker.findViewById<View>(R.id.descriptionText).performClick()

        todaysLogs().use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("Running", c.getString(c.getColumnIndexOrThrow("name")))
            assertEquals(20, c.getInt(c.getColumnIndexOrThrow("time")))
            assertEquals(200.0, c.getDouble(c.getColumnIndexOrThrow("energy")), 0.01)
        }
        assertTrue(picker.isFinishing)
        assertEquals(WorkoutHomeActivity::class.java.name, shadowOf(picker).nextStartedActivity?.component?.className)
    }

    @Test
    fun aRepsWorkoutTakesRepsAndRefusesNone() {
        // A reps workout of the first version gets the reps picker (type 12): 0 reps are refused, 30 are logged.
        val pickerIntent = searchAndPick("push", "Push ups")
        app.getProfile().setWeight(70f).setHeight(170.0).setGender("male").commit()
        assertEquals(12, pickerIntent.getIntExtra("picker_type", -1))
        val picker = openPicker(pickerIntent)
        picker.findViewById<EditText>(R.id.et_reps).setText("0")
        picker.findViewById<View>(R.id.descriptionText).performClick()
        assertEquals(app.getString(R.string.zero_quantity_error), ShadowToast.getTextOfLatestToast())
        todaysLogs().use { assertEquals(0, it.count) }

        picker.findViewById<EditText>(R.id.et_reps).setText("30")
        picker.findViewById<View>(R.id.descriptionText).performClick()
        todaysLogs().use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("Push ups", c.getString(c.getColumnIndexOrThrow("name")))
            assertEquals(30, c.getInt(c.getColumnIndexOrThrow("reps")))
            assertTrue(c.getDouble(c.getColumnIndexOrThrow("energy")) > 0)
        }
    }

    @Test
    fun aDistanceWorkoutTakesDistanceAndDuration() {
        // A distance workout gets the distance picker (type 13): 10 km in 30 minutes are logged.
        val pickerIntent = searchAndPick("cycl", "Cycling")
        assertEquals(13, pickerIntent.getIntExtra("picker_type", -1))
        val picker = openPicker(pickerIntent)
        picker.findViewById<EditText>(R.id.et_distance).setText("10")
        picker.findViewById<EditText>(R.id.et_duration).setText("30")
        picker.findViewById<View>(R.id.descriptionText).performClick()
        todaysLogs().use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("Cycling", c.getString(c.getColumnIndexOrThrow("name")))
            assertEquals(10.0, c.getDouble(c.getColumnIndexOrThrow("distance")), 0.01)
            assertEquals(30, c.getInt(c.getColumnIndexOrThrow("time")))
        }
    }

    /** Signs in, fills the workout DB through the app's sync, and picks [name] from the workout home's search for [query]. */
    private fun searchAndPick(query: String, name: String): Intent {
        // The file the app copies from its assets at its start (tables, version 0; before the sign-in's logout, which
        // its start reads the profile across).
        assertTrue(StartRoute.waitFor(5_000) { app.isFoodDbReady })
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "workout.${System.nanoTime()}@example.com", registered = true)
        JsonParser.parseString(
            """{"version": 2,
                "workouts": [{"id": 501, "name": "Running", "level": "moderate", "category": "cardio", "met": 8,
                  "version": 2, "reps_flag": false, "distance_flag": false},
                  {"id": 502, "name": "Push ups", "level": "moderate", "category": "strength", "met": 8,
                  "version": 1, "reps_flag": true, "distance_flag": false, "time_per_rep": 3},
                  {"id": 503, "name": "Cycling", "level": "moderate", "category": "cardio", "met": 6, "activity_code": 2000,
                  "version": 1, "reps_flag": false, "distance_flag": true}],
                "workout_names": [{"id": 7001, "name": "Running", "workout_id": 501},
                  {"id": 7002, "name": "Push ups", "workout_id": 502}, {"id": 7003, "name": "Cycling", "workout_id": 503}],
                "calorie_burn_maps": [{"id": 1, "intensity": "moderate", "weight_lower_limit": 0,
                  "weight_upper_limit": 500, "calories": 600}]}"""
        ).asJsonObject.entrySet().forEach { server.store.setting("workout_db").add(it.key, it.value) }

        // The app's workout sync (no other sync left running).
        WorkoutDBUtils::class.java.getDeclaredField("isWorkoutDbSyncing").apply { isAccessible = true }.set(null, false)
        WorkoutDBUtils.checkAndUpdateWorkoutDB(true)
        assertTrue(StartRoute.waitFor(5_000) { WorkoutDBUtils.getWorkoutsForSearchText(query) == listOf(name) })

        // The workout home's search, the query typed: the workout is listed and picked.
        val homeIntent = Intent(app, WorkoutHomeActivity::class.java).putExtra("diaryDate", Calendar.getInstance())
        val home = Robolectric.buildActivity(WorkoutHomeActivity::class.java, homeIntent).setup().get()
        home.findViewById<View>(R.id.dashboard3IconButtonOne).performClick()
        val searchIntent = shadowOf(home).nextStartedActivity
        assertEquals(WorkoutSearchActivity::class.java.name, searchIntent.component?.className)
        val search = Robolectric.buildActivity(WorkoutSearchActivity::class.java, searchIntent).setup().visible().get()
        search.findViewById<EditText>(R.id.workout_search_input).setText(query)
        val list = search.findViewById<RecyclerView>(R.id.workout_search_results)
        StartRoute.waitFor(5_000) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            StartRoute.texts(search).contains(name)
        }
        assertTrue(StartRoute.texts(search).toString(), StartRoute.texts(search).contains(name))
        list.getChildAt(0).performClick()

        val pickerIntent = shadowOf(search).nextStartedActivity
        assertEquals(WorkoutPickerActivity::class.java.name, pickerIntent.component?.className)
        return pickerIntent
    }

    /** The picker, closed after the test: its fragment takes every done event of the process while it is started. */
    private fun openPicker(intent: Intent): WorkoutPickerActivity =
        Robolectric.buildActivity(WorkoutPickerActivity::class.java, intent).setup().visible().also { pickers.add(it) }.get()

    private fun todaysLogs() = app.contentResolver.query(LogProvider.workoutLogsUri, null, "datetime = ?",
        arrayOf(ObvivioUtils.getStorageDateStringFromDate(Calendar.getInstance())), null)!!

    private companion object {
        const val FOOD_DB = "SecuredObviVio.sqlite"
    }
}
