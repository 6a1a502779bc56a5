package com.obvivio.food_ui.food_logs

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.UiState
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_ui.food_logs.view.FoodLogsActivity
import com.obvivio.food_ui.food_logs.view.FoodLogsViewModel
import com.obvivio.mealtype.MealTypeInterface.MealType
import food.tracking.FoodLogTracker
import lanletor.items.LanleTorState
import lanletor.items.MealTypeItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** A meal reminder's tap opens the food log at its meal. */
@RunWith(RobolectricTestRunner::class)
class MealReminderFoodLogTest {

    @After
    fun signOut() {
        app.budget2.FoodLogDatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
            (it.get(null) as? app.budget2.FoodLogDatabaseManager)?.close()
            it.set(null, null)
        }
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun aLunchReminderOpensTheFoodLogAtLunch() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "meal.reminder.${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val today = ObvivioUtils.getStorageDateFormat().format(Calendar.getInstance().time)
        listOf("B" to "Idli m21", "L" to "Dal rice m22").forEach { (meal, name) ->
            val entry = FoodLogEntry.createBasicEntry(-1, 0, 4445, name, 7, "bowl", meal, today, 1.0, FoodLoggingSource.SEARCH)
            entry.foodItem.foodCalories = 150.0
            assertTrue(FoodLogTracker.trackFood(entry).first)
        }

        val intent = ReminderUtils.createFoodLogIntent(app, MealType.LUNCH.ordinal, "Lunch time", null)
        val controller = Robolectric.buildActivity(FoodLogsActivity::class.java, intent).create()
        // The first list shown scrolls to the meal; later loads (the food log sync's updates) keep the user's place.
        val shown = ArrayList<LanleTorState>()
        ViewModelProvider(controller.get())[FoodLogsViewModel::class.java].lanleTorState()
            .observeForever { if (it is UiState.Success) shown.add(it.data) }
        controller.start().postCreate(null).resume().visible()
        assertTrue(StartRoute.waitFor(5_000) { shown.isNotEmpty() })
        val state = shown.first()
        assertEquals("L", (state.getItems()[state.getPositionToScroll()] as MealTypeItem).mealTypeChar)
        controller.pause().stop().destroy()
    }
}
