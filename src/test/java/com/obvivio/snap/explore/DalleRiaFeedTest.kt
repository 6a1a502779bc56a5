package com.obvivio.snap.explore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import com.obvivio.snap.explore.detail.DalleRiaDetailActivity
import com.obvivio.snap.explore.feed.DalleRiaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recipe explore feed opens from its class link, shows a meal the server holds, and a tap on it opens the meal's detail. */
@RunWith(RobolectricTestRunner::class)
class DalleRiaFeedTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun feedShowsTheStoredMealAndItsDetailOpens() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "explore-${System.nanoTime()}@example.com", registered = true)
        val app = ObvivioApp.getInstance()
        val id = (System.nanoTime() % 1_000_000_000L).toInt()
        val meal = "Masala oats $id"
        server.store.setting("snap_feed").add("data", JsonParser.parseString("""[{"id": $id, "filter_types": [{"id": 1, "name": "Breakfast"}],
            "meal_name": "$meal", "calories": 320.0, "display_time": "8:30 AM", "display_location": "Pune", "meal_tag": "Breakfast",
            "image_url": "", "nutritional_info": {"protein": "12g", "fat": "8g", "carbs": "48g", "fibre": "6g"}, "cta_text": "Get recipe"}]"""))
        server.store.setting("snap_feed_details").add("$id", JsonParser.parseString("""{"id": $id, "header_image_url": "",
            "meal_info": {"name": "$meal", "metadata": [{"text": "15 min"}], "nutrition_summary": {"total_calories": 320.0,
            "serving_info": "1 bowl", "macros": {"protein": "12g", "fat": "8g", "carbs": "48g", "fibre": "6g"}}}}"""))

        val intent = AuthGate.createDeepLinkIntent(app, "DalleRiaActivity")!!
        assertEquals(DalleRiaActivity::class.java.name, intent.component!!.className)
        val feed = Robolectric.buildActivity(DalleRiaActivity::class.java, intent).setup().get()
        val shown = StartRoute.waitFor(60_000) { StartRoute.texts(feed).contains(meal) }
        assertTrue("${feed.isFinishing} ${StartRoute.texts(feed)} ${server.getLog().takeLast(3)}", shown)
        // The filters load beside the feed: their chips may come a frame later.
        assertTrue(StartRoute.texts(feed).toString(), StartRoute.waitFor { StartRoute.texts(feed).contains("Breakfast") })

        assertTrue(click(feed, meal))
        val opened = shadowOf(feed).nextStartedActivity
        assertEquals(DalleRiaDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(DalleRiaDetailActivity::class.java, opened).setup().get()
        assertTrue("${detail.isFinishing} ${StartRoute.texts(detail)} ${server.getLog().takeLast(3)}", StartRoute.waitFor(60_000) { StartRoute.texts(detail).contains("1 bowl") })
        assertTrue(server.getLog().any { it.contains("snap_feed/details") })
    }

    /** Taps the clickable Compose node of [activity] that holds the text [text]. */
    private fun click(activity: Activity, text: String): Boolean {
        fun holds(node: SemanticsNode): Boolean =
            text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
        fun find(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull { find(it) }
                ?: node.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node) }
        fun roots(view: View): List<ViewRootForTest> =
            (if (view is ViewRootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
