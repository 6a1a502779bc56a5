package com.obvivio.basic.elsalor.recipe.view

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recipes landing screen: with the recipes flag off it has no sections, and shows its empty state with a retry. */
@RunWith(RobolectricTestRunner::class)
class RecipeLandingActivityTest {

    @Test
    fun landingWithoutRecipesShowsTheEmptyState() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val intent = Intent(app, RecipeLandingActivity::class.java).putExtra("source", "test")
        val activity = Robolectric.buildActivity(RecipeLandingActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.title), activity.supportActionBar?.title)

        val emptyState = activity.binding.skeletonInclude.root
        val deadline = System.currentTimeMillis() + 10_000
        while (emptyState.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, emptyState.visibility)
        assertTrue(activity.binding.skeletonInclude.retryButton.hasOnClickListeners())
        assertEquals(View.GONE, activity.binding.recyclerView.visibility)
    }
}
