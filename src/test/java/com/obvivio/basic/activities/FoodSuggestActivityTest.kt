package com.obvivio.basic.activities

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The food suggestion screen's first search, started as the screen opens. */
@RunWith(RobolectricTestRunner::class)
class FoodSuggestActivityTest {

    @Test
    fun aSearchStillLoadingWhenTheUserLeavesStillEnds() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = Intent(app, FoodSuggestActivity::class.java)
            .putExtra("food_name", "dal")
            .putExtra("meal_type_char", "")
            .putExtra("source", "food_search")
        val controller = Robolectric.buildActivity(FoodSuggestActivity::class.java, intent).create().start().resume()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        controller.pause().stop() // the user switches apps while the search loads

        assertTrue(StartRoute.waitFor(10_000) { !progress.isShowing })
        assertFalse(controller.get().isFinishing)
        controller.destroy()
    }
}
