package com.obvivio.food_ui.settings

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The food tracker settings screen (the calorie budget editor's next screen) lists the server's food tracker settings. */
@RunWith(RobolectricTestRunner::class)
class ElsaLorSettingsTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theServersFoodTrackerSettingsAreListed() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "food-settings-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("tracker_settings").add("food", JsonParser.parseString("""
            {"title": "Food tracker settings", "tracker_groups": [{"title": "Meals", "settings": [
              {"title": "Meal budgets", "sub_text": "Split your calories", "icon_url": "", "deeplink": "hmein://activity/x"}]}]}
        """))

        val settings = StartRoute.open(Intent().setClassName(app,
            "com.obvivio.food_ui.settings.presentation.view.ElsaLorSettingsActivity").putExtra("source", "test"))
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(StartRoute.texts(settings).toString(), StartRoute.waitFor(10_000) {
            // The test window draws no frames of its own: the list is laid out at its full height here.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            StartRoute.texts(settings).containsAll(listOf("Food tracker settings", "Meals", "Meal budgets", "Split your calories"))
        })
    }
}
