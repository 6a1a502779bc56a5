package com.obvivio.basic.workouttrack

import android.content.ContentValues
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.models.Workout
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.basic.services.WorkoutSyncHandler
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A workout the user logs is synced as the workout home opens: the local REST stand-in keeps it for the user under a
 * server id, and the app marks its row synced with that id.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutLogSyncTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    /** The workout log database and the signed-in profile outlive the test in the process: later tests start without them. */
    @After
    fun tearDown() {
        StartRoute.closeAll()
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
        app.getProfile().setApiKey(null).commit()
    }

    @Test
    fun aLoggedWorkoutIsKeptByTheServerAndMarkedSynced() {
        val server = StartRoute.prepare()
        val email = "workout.sync.${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)

        // 20 minutes of running logged for today, as the workout picker logs it.
        val log = WorkoutLog().apply {
            workout = Workout().apply { name = "Running"; level = "moderate"; category = "cardio"; version = 2 }
            duration = 20
            setWorkoutType(UtilityConstants.WorkoutType.V2)
            setCalories(200.0).setCaloriesEnteredDirectly(true)
        }
        val localId = WorkoutUtils.insertLog(log, Calendar.getInstance(), app.contentResolver)
        assertTrue(localId != -1L)

        // The workout home syncs the unsynced logs as it starts.
        StartRoute.open(Intent(app, WorkoutHomeActivity::class.java).putExtra("diaryDate", Calendar.getInstance()))
        val user = server.store.findUser(email)!!
        assertTrue(StartRoute.waitFor(10_000) { synced(localId) })

        val kept = synchronized(user) { user.workoutLogs.values.single() }
        assertEquals("Running", kept.get("name").asString)
        assertEquals(200.0, kept.get("calories").asDouble, 0.01)
        // The answer updates the logged row; it adds none.
        app.contentResolver.query(LogProvider.workoutLogsUri, null, null, null, null)!!.use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(localId, c.getLong(c.getColumnIndexOrThrow("_id")))
            assertEquals(kept.get("server_id").asInt, c.getInt(c.getColumnIndexOrThrow("server_id")))
        }
    }

    @Test
    fun aLogFromTheServerMatchingALocalOneByDayDeviceAndNameLinksThatRow() {
        StartRoute.prepare()
        app.contentResolver.delete(LogProvider.workoutLogsUri, null, null)
        val log = WorkoutLog().apply {
            workout = Workout().apply { name = "Running"; level = "moderate"; category = "cardio"; version = 2 }
            duration = 20
            setWorkoutType(UtilityConstants.WorkoutType.V2)
            setCalories(200.0).setCaloriesEnteredDirectly(true)
        }
        val localId = WorkoutUtils.insertLog(log, Calendar.getInstance(), app.contentResolver)
        app.contentResolver.update(LogProvider.workoutLogsUri, ContentValues().apply { put("device", "Fit") }, null, null)
        val date = app.contentResolver.query(LogProvider.workoutLogsUri, arrayOf("datetime"), "_id = ?", arrayOf(localId.toString()), null)!!
            .use { c -> c.moveToFirst(); c.getString(0) }

        // the same workout, as the server answers it for another install under another local id
        val entry = JSONObject().put("local_id", localId + 100).put("install_id", "another-phone").put("server_id", 777)
            .put("name", "Running").put("workout_type", 2).put("level", "moderate").put("category", "cardio").put("calories", 200.0)
            .put("isdeleted", 0).put("date", date).put("device_name", "Fit")
        WorkoutSyncHandler.saveWorkoutUpdates(app, app.profile, JSONArray().put(entry), "tok", System.currentTimeMillis())
        app.contentResolver.query(LogProvider.workoutLogsUri, arrayOf("server_id"), "_id = ?", arrayOf(localId.toString()), null)!!
            .use { c -> c.moveToFirst(); assertEquals(777, c.getInt(0)) }
    }

    private fun synced(localId: Long): Boolean =
        app.contentResolver.query(LogProvider.workoutLogsUri, null, "_id = ? AND synched = 1", arrayOf(localId.toString()), null)!!
            .use { it.count == 1 }
}
