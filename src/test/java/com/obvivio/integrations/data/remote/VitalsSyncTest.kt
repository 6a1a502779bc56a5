package com.obvivio.integrations.data.remote

import app.health.data.RespiratoryRateEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.integrations.data.local.VitalsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The passive tracking vitals sync: a signed-in start's dashboard syncs the vitals; the respiratory rates Health Connect
 * stored on the device (not yet synced) reach the server under the user, and the server's answer marks them synced.
 * The rates the server holds come down first.
 */
@RunWith(RobolectricTestRunner::class)
class VitalsSyncTest {

    /**
     * The sync controller is kept for the process, with the profile and store of the app that first asked for it; the
     * vitals store too: emptied as the app's logout wipe does (the respiratory tracker would plot these rates).
     */
    @Before
    @After
    fun reset() {
        VitalsSyncApiController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Thread { VitalsDatabase.clearAllDatabaseTables(ObvivioApp.getInstance()) }.apply { start(); join() }
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @After
    fun closeScreens() {
        StartRoute.closeAll()
    }

    @Test
    fun dashboardStartUploadsTheStoredRates() {
        val server = StartRoute.prepare()
        val email = "vitals-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val now = System.currentTimeMillis()
        val ids = listOf("rr-a-$now", "rr-b-$now")
        val rates = listOf(14.0, 16.0).mapIndexed { i, rate ->
            RespiratoryRateEntity(rate, now - (2 - i) * 60_000L).apply { recordId = ids[i]; metadataId = ids[i] }
        }
        val dao = VitalsDatabase.getDatabase(ObvivioApp.getInstance()).respiratoryRateDao
        Thread { dao.insert(rates) }.apply { start(); join() }

        assertTrue(StartRoute.signedInStart() is DashboardActivity)
        val user = server.store.findUser(email)!!.username
        fun posted() = server.store.setting("vitals").getAsJsonObject(user)?.getAsJsonArray("RespiratoryRate")
            ?.map { it.asJsonObject }?.filter { it["record_id"].asString in ids }.orEmpty()
        assertTrue(StartRoute.waitFor { posted().size == 2 })
        assertEquals(listOf(14.0, 16.0), posted().map { it["rate"].asDouble })
        fun unsynced() = runBlocking { dao.getBySyncState(false) }.filter { it.recordId in ids }
        assertTrue(StartRoute.waitFor { unsynced().isEmpty() })
    }

    /** A new device: the rates the server holds for the user come down and are stored as synced (none go back up). */
    @Test
    fun theServersRatesComeDownAsSynced() {
        val server = StartRoute.prepare()
        val email = "vitals-down-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val time = System.currentTimeMillis() - 60_000L
        val row = JsonObject().apply {
            addProperty("rate", 18.0)
            addProperty("time", time)
            add("metadata", JsonObject().apply { addProperty("id", "srv-$time") })
            addProperty("platform_source", "android")
        }
        server.store.setting("vitals").add(server.store.findUser(email)!!.username,
            JsonObject().apply { add("RespiratoryRate", JsonArray().apply { add(row) }) })

        assertTrue(StartRoute.signedInStart() is DashboardActivity)
        val dao = VitalsDatabase.getDatabase(ObvivioApp.getInstance()).respiratoryRateDao
        fun stored() = runBlocking { dao.getInRange(time, time) }.filter { it.recordId == "srv-$time" }
        assertTrue(StartRoute.waitFor { stored().isNotEmpty() })
        assertEquals(18.0, stored().single().rate, 0.0)
        assertTrue(stored().single().isSynced)
    }

    /** The respiratory rates' sync resumes one second after the latest stored rate, read from the rates' own table. */
    @Test
    fun theRespiratorySyncResumesAfterTheLatestStoredRate() {
        val time = System.currentTimeMillis() - 60_000L
        val database = VitalsDatabase.getDatabase(ObvivioApp.getInstance())
        val rate = RespiratoryRateEntity(15.0, time).apply { recordId = "rr-last-$time"; metadataId = "rr-last-$time" }
        Thread { database.respiratoryRateDao.insert(listOf(rate)) }.apply { start(); join() }
        val repo = VitalsRepo(lazyOf(database), lazy { error("not read") }, lazy { error("not read") })

        val resumeAt = runBlocking { repo.getRespiratoryRateLastSyncedTime() }
        assertEquals(time + 1_000L, resumeAt?.toInstant()?.toEpochMilli())
    }
}
