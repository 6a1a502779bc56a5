package com.obvivio.basic.services

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import food.tracking.FoodLogTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend
import java.util.Calendar

/**
 * The food log's sync: a food a signed-in user logs is uploaded by the app's sync (FoodLogSyncController), kept by the
 * server for the user, and its answer, read back through FoodLogSync, gives the local log its server id and marks it
 * synced, its weight as it was.
 */
@RunWith(RobolectricTestRunner::class)
class FoodLogSyncTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("food_db").remove("foods")
    }

    @Test
    fun loggedFoodReachesTheServerAndComesBackSynced() {
        val server = StartRoute.prepare()
        val email = "food.sync.${System.nanoTime()}@example.com" // (a rerun signs up anew)
        StartRoute.signIn(StartRoute.newUserStart(), server, email, true)
        // the server's food database holds the food (as the app's own food database, which syncs from it, would)
        server.store.setting("food_db").add("foods", JsonParser.parseString(
            """[{"id": 94243, "food_id": 94243, "food_name": "Vegetable poha r36", "calorie": 90, "proteins": 3, "fats": 2,
            "carbs": 15, "fibre": 1.5}]"""))
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        val entry = FoodLogEntry.createBasicEntry(-1, 0, 94243, "Vegetable poha r36", 7, "bowl", "B", today, 2.0, FoodLoggingSource.SEARCH)
        entry.foodItem.foodCalories = 180.0
        entry.totalQuantity = 240 // (two bowls of 120 g)
        assertTrue(FoodLogTracker.trackFood(entry).first)

        // the local log as its row stands: synched, server_id, quantitytotal
        fun row(): List<Double> = app.contentResolver.query(LogProvider.foodLogsUri, arrayOf("synched", "server_id", "quantitytotal"),
            "_id = ?", arrayOf(entry.id.toString()), null)!!.use { c -> if (c.moveToFirst()) List(3) { c.getDouble(it) } else emptyList() }
        assertEquals(240.0, row()[2], 0.0)
        assertTrue(StartRoute.waitFor { row()[0] == 1.0 })

        val kept = server.store.findUser(email)!!.foodLogs.values.single()
        assertEquals("Vegetable poha r36", kept["food_name"].asString)
        assertEquals(today, kept["entry_time"].asString)
        assertEquals(180.0, kept["energy"].asDouble, 0.0)
        assertEquals(kept["server_id"].asDouble, row()[1], 0.0)
        // the log's weight comes back as it went
        assertEquals(240.0, row()[2], 0.0)
    }
}
