package com.obvivio.basic.foodsearch.data

import android.content.ContentValues
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import food.data.FatSecretDbHelper
import food.tracking.ResetFatSecretAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The food measures database behind the manifest's FatSecretDatabaseProvider, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
class FatSecretDatabaseProviderTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()
    private val uri = Uri.parse("content://com.obvivio.basic.providers.authority.FatSecretDatabaseProvider/fatsecret_measure_weightmaps")

    @Before
    @After
    fun clear() {
        // The app's REST host is the local stand-in before any client is built (the clients keep their first host).
        StartRoute.prepare()
        ResetFatSecretAction().handle(app, null)
    }

    private fun measure(id: Long, foodId: Long, name: String, grams: Double) = ContentValues().apply {
        put(FatSecretDbHelper.ID, id)
        put(FatSecretDbHelper.FOOD_ID, foodId)
        put(FatSecretDbHelper.NAME, name)
        put(FatSecretDbHelper.METRIC_QUANTITY, grams)
        put(FatSecretDbHelper.UNIT_NAME, "g")
    }

    @Test
    fun measuresStoredThroughTheProviderAreFoundByFoodAndResetByThePush() {
        val resolver = app.contentResolver
        assertEquals(2, resolver.bulkInsert(uri, arrayOf(measure(1, 42, "1 cup", 240.0), measure(2, 42, "1 tbsp", 15.0))))
        resolver.insert(uri, measure(3, 7, "1 slice", 30.0))

        resolver.query(uri, arrayOf(FatSecretDbHelper.NAME), "${FatSecretDbHelper.FOOD_ID} = ?", arrayOf("42"),
            "${FatSecretDbHelper.METRIC_QUANTITY} ASC")!!.use { c ->
            val names = generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            assertEquals(listOf("1 tbsp", "1 cup"), names)
        }

        // The "reset_fat_secret" push empties the measures the provider serves.
        ResetFatSecretAction().handle(app, null)
        resolver.query(uri, null, null, null, null)!!.use { assertEquals(0, it.count) }
    }
}
