package com.obvivio.riainsights.view.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.obvivio.base_compose.bottom_sheet.CalendarViewBottomSheet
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
 * meals tab shows the insights page the server keeps for that day; a day picked on the title's calendar takes its place.
 */
@RunWith(RobolectricTestRunner::class)
class RiaInsightV3ActivityTest {

    @After
    fun tearDown() {
        StartRoute.prepare().store.setting("insights_pages").entrySet().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /**
     * A signed-in user whose server keeps an all-meals page for [date], with a section headed [header]: the insights
     * opened for 10 Dec.
     */
    private fun openWithPage(date: String, header: String): RiaInsightV3Activity {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "ria-insights-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("insights_pages").add(date, JsonParser.parseString(
            """{"all": {"insights_sections": [{"insight_type": 5, "section_header": "$header", "section_summary": "",
                "insight_cards": [{"view_type": 30, "parameters": {"header_text": "Protein-rich start",
                  "summary": "Eggs kept you full", "image_url": "", "section_summary": ""}}]}],
              "should_show_empty_state": false}}"""))
        RiaInsightV3Activity.start(launcher, "all", "2026-12-10", "test")
        return StartRoute.open(shadowOf(launcher).nextStartedActivity) as RiaInsightV3Activity
    }

    @Test
    fun showsTheChosenDaysInsights() {
        val activity = openWithPage("2026-12-10", "Your day")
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
    fun aDayPickedOnTheCalendarShowsThatDaysInsights() {
        val activity = openWithPage("2026-12-09", "Rest day")
        activity.binding.titleText.performClick()
        StartRoute.waitFor(2_000) { false }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<CalendarViewBottomSheet>().single()
        tap(sheet.dialog!!.window!!.decorView, "9")
        tap(sheet.dialog!!.window!!.decorView, "Done")
        assertTrue(StartRoute.describe(activity), StartRoute.waitFor(5_000) {
            "9 Dec" in activity.binding.titleText.text.toString() && "Rest day" in StartRoute.texts(activity)
        })
    }

    /** Taps the Compose node on [view]'s screen that shows [text] (or holds a child that does). */
    private fun tap(view: View, text: String) {
        val all = ArrayList<SemanticsNode>()
        fun collect(node: SemanticsNode) { all.add(node); node.children.forEach { collect(it) } }
        fun nodes(v: View) {
            if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) nodes(v.getChildAt(i))
        }
        nodes(view)
        all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(500) { false }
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
