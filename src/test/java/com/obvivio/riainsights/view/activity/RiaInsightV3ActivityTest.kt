package com.obvivio.riainsights.view.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.insights.view.activity.InsightActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.riainsights.view.fragment.RiaInsightFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Ria's meal insights, opened for a diary day (as the food analysis opens them): the day is the title, and the all
 * meals tab shows the insights page the server keeps for that day.
 */
@RunWith(RobolectricTestRunner::class)
class RiaInsightV3ActivityTest {

    @After
    fun tearDown() {
        StartRoute.prepare().store.setting("insights_pages").entrySet().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun showsTheChosenDaysInsights() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "ria-insights-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("insights_pages").add("2026-12-10", JsonParser.parseString(
            """{"all": {"insights_sections": [{"insight_type": 5, "section_header": "Your day", "section_summary": "",
                "insight_cards": [{"view_type": 30, "parameters": {"header_text": "Protein-rich start",
                  "summary": "Eggs kept you full", "image_url": "", "section_summary": ""}}]}],
              "should_show_empty_state": false}}"""))

        RiaInsightV3Activity.start(launcher, "all", "2026-12-10", "test")
        val activity = StartRoute.open(shadowOf(launcher).nextStartedActivity) as RiaInsightV3Activity
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) { "Your day" in StartRoute.texts(activity) })
        // Each card fills the page: the user scrolls down to the section's card.
        activity.supportFragmentManager.fragments.filterIsInstance<RiaInsightFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.viewIdP0).scrollToPosition(1)
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) {
            StartRoute.texts(activity).containsAll(listOf("Protein-rich start", "Eggs kept you full"))
        })
        assertTrue("10 Dec" in activity.binding.titleText.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun offlineTheDayOffersTheBasicInsights() {
        StartRoute.prepare()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val connectivity = host.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        RiaInsightV3Activity.start(host, "L", "2026-12-10", "test")
        val activity = StartRoute.open(shadowOf(host).nextStartedActivity) as RiaInsightV3Activity
        assertTrue(StartRoute.waitFor(5_000) { activity.binding.contentHeader.root.visibility == View.VISIBLE })
        assertEquals(View.GONE, activity.binding.viewPager.visibility)

        // The offline header's button opens the day's basic insights in their offline state.
        StartRoute.startedIntents()
        activity.binding.contentHeader.offlineInsightButton.performClick()
        val next = StartRoute.startedIntents().last()
        assertEquals(InsightActivity::class.java.name, next.component?.className)
        assertEquals("2026-12-10", next.getStringExtra("date"))
        assertEquals("true", next.getStringExtra("is_from_offline_state"))
    }
}
