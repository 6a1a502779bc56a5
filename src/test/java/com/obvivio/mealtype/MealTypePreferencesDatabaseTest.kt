package com.obvivio.mealtype

import androidx.test.core.app.ApplicationProvider
import com.obvivio.mealtype.database.MealPreferenceEntity
import com.obvivio.mealtype.database.MealTypePreferencesDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MealTypePreferencesDatabaseTest {

    private fun pref(day: Long, mealTypeInt: Int, creditBack: Boolean = false) = MealPreferenceEntity(
        Date(day), "B", mealTypeInt, "Breakfast", 360, 400, 0.2, 50.0, 20.0, 10.0, 5.0, creditBack
    )

    @Test
    fun theLatestRegularDateIsFoundAndCreditBackRowsAreKeptApart() = Executors.newSingleThreadExecutor().submit {
        // Room refuses queries on the main thread, as the app's callers run on workers.
        val dao = MealTypePreferencesDatabase.getInstance(ApplicationProvider.getApplicationContext()).mealPreferencesDao
        dao.insert(pref(1_000L, 0), pref(1_000L, 2), pref(2_000L, 0), pref(3_000L, 0, creditBack = true))

        assertEquals(Date(2_000L), dao.getLatestDateForMealPreferences(Date(3_000L)))
        assertNull(dao.getLatestDateForMealPreferences(Date(500L)))
        assertEquals(listOf(0, 2), dao.getMealPreferenceForDate(Date(1_000L), 0).map { it.mealTypeInt })
        assertEquals(1, dao.getMealPreferenceForDate(Date(3_000L), 1).size)

        dao.deleteFromPrefs(listOf(Date(1_000L), Date(3_000L)), 0)
        assertEquals(2, dao.getMealPreferenceCount())
    }.get().let { }
}
