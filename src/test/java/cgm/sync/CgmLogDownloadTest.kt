package cgm.sync

import app.featureflags2.FeatureFlagPreferences
import app.prefs.AppPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.libre1.data.GlucoseData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The CGM readings download: a CGM user's signed-in start (the dashboard's first glucose sync) brings the readings the
 * server keeps for the user onto the device, in tenths of mg/dL, marked synced.
 */
@RunWith(RobolectricTestRunner::class)
class CgmLogDownloadTest {

    /** The server's features, the flag store and the CGM store (a Koin single) outlive the test in the process. */
    @After
    fun reset() {
        StartRoute.closeAll()
        LocalBackend.shared().store.setting("feature_availabilities").remove("cgm")
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).remove("cgm").commit()
        Thread { GlobalContext.get().get<CgmDatabase>().clearAllTables() }.apply { start(); join() }
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun dashboardStartBringsDownTheServersReadings() {
        val server = StartRoute.prepare()
        server.store.setting("feature_availabilities").add("cgm", JsonObject().apply { addProperty("available", true) })
        val email = "cgm-download-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val at = System.currentTimeMillis() - 60_000L
        val row = JsonObject().apply {
            addProperty("local_id", "g-$at"); addProperty("sensor_id", "sensor-1"); addProperty("sensor_model", 1)
            addProperty("sensor_start_date", at - 86_400_000L); addProperty("type", "history")
            addProperty("age_in_sensor_minutes", 1440); addProperty("glucose_level_mgdl", 123.4)
            addProperty("raw_glucose", 123.4); addProperty("calibrated_glucose", 123.4)
            addProperty("utc_datetime", at); addProperty("timezone_offset_in_minutes", 0)
        }
        server.store.setting("cgm_logs").add(server.store.findUser(email)!!.username, JsonArray().apply { add(row) })
        // Koin's sync task (a single kept for the process) holds the profile and preferences of the app that first asked.
        val db = GlobalContext.get().get<CgmDatabase>()
        GlobalContext.get().declare(GlucoseSyncTask(ObvivioApp.getInstance().profile, db,
            FeatureFlagPreferences.instance, AppPreferences()))

        assertTrue(StartRoute.signedInStart() is DashboardActivity)
        fun stored(): List<GlucoseData> {
            var rows = emptyList<GlucoseData>()
            Thread { rows = runBlocking { db.glucoseDao.observeHistory(at, at).first() } }.apply { start(); join() }
            return rows.filter { it.id == "g-$at" }
        }
        assertTrue(StartRoute.waitFor { stored().isNotEmpty() })
        assertEquals(1234, stored().single().glucoseLevelRaw)
        assertTrue(stored().single().isSynced)
    }
}
