package cgm.sync

import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.libre1.data.GlucoseData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * The CGM readings upload: a CGM user's signed-in start (the dashboard's sync) sends the sensor readings stored on the
 * device to the server, in mg/dL, and marks them synced.
 */
@RunWith(RobolectricTestRunner::class)
class CgmLogUploadTest {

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
    fun dashboardStartSendsTheStoredReadings() {
        val server = StartRoute.prepare()
        server.store.setting("feature_availabilities").add("cgm", JsonObject().apply { addProperty("available", true) })
        val email = "cgm-upload-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        // Koin's sync task (a single kept for the process) holds the profile of the app that first asked for it.
        val db = GlobalContext.get().get<CgmDatabase>()
        GlobalContext.get().declare(CgmLogSyncTask(ObvivioApp.getInstance().profile, db, FeatureFlagPreferences.instance))
        val now = System.currentTimeMillis()
        val reading = GlucoseData().apply {
            id = "g-$now"; sensorId = "sensor-1"; type = "history"; glucoseLevelRaw = 1234; date = now - 60_000L
        }
        Thread { db.glucoseDao.insert(listOf(reading)) }.apply { start(); join() }

        assertTrue(StartRoute.signedInStart() is DashboardActivity)
        val user = server.store.findUser(email)!!.username
        fun sent() = server.store.setting("cgm_logs").getAsJsonArray(user)?.map { it.asJsonObject }
            ?.filter { it["local_id"].asString == "g-$now" }.orEmpty()
        assertTrue(StartRoute.waitFor { sent().isNotEmpty() })
        assertEquals(123.4, sent().single()["glucose_level_mgdl"].asDouble, 0.01)
        fun unsynced(): List<GlucoseData> {
            var rows = emptyList<GlucoseData>()
            Thread { rows = db.glucoseDao.getUnsynced() }.apply { start(); join() } // (Room refuses the main thread)
            return rows
        }
        assertTrue(StartRoute.waitFor { unsynced().none { it.id == "g-$now" } })
    }
}
