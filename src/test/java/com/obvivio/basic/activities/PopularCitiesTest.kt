package com.obvivio.basic.activities

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.startup.AppInitializer
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.startup.PlacesSDKLateInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The city search opens on the popular cities read from the app's assets; picking one returns it with its coordinates. */
@RunWith(RobolectricTestRunner::class)
class PopularCitiesTest {

    @Test
    fun popularCitiesFromTheAssetsArePickable() {
        StartRoute.prepare()
        AppInitializer.getInstance(ObvivioApp.getInstance()).initializeComponent(PlacesSDKLateInitializer::class.java) // as InitializationProvider runs it
        val screen = Robolectric.buildActivity(CitySearchActivity::class.java, CitySearchActivity.createIntent(ObvivioApp.getInstance())).setup().get()
        val indian = listOf("New Delhi", "Mumbai", "Bengaluru", "Chennai", "Kolkata")
        val world = listOf("London", "New York", "Dubai", "Singapore", "Toronto")
        assertTrue(StartRoute.waitFor { StartRoute.texts(screen).let { it.containsAll(indian) || it.containsAll(world) } })

        val city = if (StartRoute.texts(screen).contains("Mumbai")) "Mumbai" else "London"
        val found = ArrayList<View>()
        screen.window.decorView.findViewsWithText(found, city, View.FIND_VIEWS_WITH_TEXT)
        var row = found.first { (it as TextView).text.toString() == city }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        StartRoute.waitFor { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val place = shadowOf(screen).resultIntent.getBundleExtra("extra_bundle_data")!!.getParcelable<UserLocalePostData>("extra_data")!!
        assertEquals(city, place.city)
        assertTrue(place.latitude!!.toDouble() != 0.0)
    }
}
