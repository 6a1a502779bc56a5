package com.obvivio.basic.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction
import com.obvivio.mealtype.MealTypeInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * The meal-type picker link opens the picker, which shows the meal type sheet; a chosen type opens the food search
 * for that meal, and closing the sheet closes the picker.
 */
@RunWith(RobolectricTestRunner::class)
class MealTypePickerTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun linkOpensTheSheetAndATypeOpensTheFoodSearch() {
        StartRoute.prepare()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey("key").commit()

        val link = Uri.parse("hmein://activity/MealTypePickerActivity?source=widget")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(MealTypePickerActivity::class.java.name, next.component?.className)

        val picker = Robolectric.buildActivity(MealTypePickerActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(picker.supportFragmentManager.findFragmentByTag(ExpandableFabAction::class.java.name))

        picker.onMealTypeSelected(MealTypeInterface.MealType.BREAKFAST, false, Calendar.getInstance())
        val search = shadowOf(picker).nextStartedActivity
        assertEquals(NutritionSearchActivity::class.java.name, search.component?.className)

        picker.onSheetDismissed()
        assertTrue(picker.isFinishing)
    }
}
