package com.obvivio.basic.norrelia

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.norrelia.presentation.view.activity.DiySwapRecommendationActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The DIY swap options screen: opened by its Launcher as a meal's food row opens it, it lists the server's swap
 * options for that food in that meal under the food's name.
 */
@RunWith(RobolectricTestRunner::class)
class DiySwapRecommendationTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun launcherShowsTheServersSwapOptions() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.options@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("diy_swap_options").add("11", JsonParser.parseString("""{"21": "Upma", "22": "Idli"}"""))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiySwapRecommendationActivity.launch(host, 11L, "Poha", 5L, 1, "swipe_options")
        val next = shadowOf(host).nextStartedActivity
        assertEquals(DiySwapRecommendationActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(DiySwapRecommendationActivity::class.java, next).setup().visible().get()
        val options = screen.findViewById<RecyclerView>(R.id.rvSwapFoods)
        val header = app.getString(R.string.search_results_for, "Poha")
        StartRoute.waitFor { StartRoute.texts(screen).contains(header) }
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains(header))

        // The header row takes the list's height; the options sit side by side in the grid's next row.
        options.scrollToPosition(2)
        StartRoute.waitFor(2_000) { StartRoute.texts(screen).containsAll(listOf("Upma", "Idli")) }
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).containsAll(listOf("Upma", "Idli")))
        assertEquals(app.getString(R.string.swapFoodOptionsTitle, "Poha"), screen.supportActionBar?.title)
    }
}
