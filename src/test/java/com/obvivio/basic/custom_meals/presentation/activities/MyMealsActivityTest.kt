package com.obvivio.basic.custom_meals.presentation.activities

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My meals: a signed-in user without custom meals sees the empty state with its create button. */
@RunWith(RobolectricTestRunner::class)
class MyMealsActivityTest {

    @Test
    fun noSavedMealsShowsTheEmptyState() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "my.meals@example.com", registered = true)

        // As the food search's custom meals section opens it, for lunch.
        val intent = MyMealsActivity.createIntent(app, "L")
        val activity = Robolectric.buildActivity(MyMealsActivity::class.java, intent).setup().get()
        val emptyState = activity.binding.section.emptyState
        StartRoute.waitFor(10_000) { emptyState.visibility == View.VISIBLE }

        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, emptyState.visibility)
        assertEquals(View.VISIBLE, activity.binding.section.createButton.visibility)
        assertEquals(View.GONE, activity.binding.list.visibility)
    }
}
