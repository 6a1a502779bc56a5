package com.obvivio.snap.insights.presentation

import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend

/**
 * A finished snap review whose post-review link names the food insights opens the insights screen for the reviewed
 * photos (SnapReviewActivity.handlePostReviewDeeplink); it shows the server's heading and the first two insight cards,
 * the rest behind "Show More Food Insights".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp") // (a tall screen: the list composes only the cards in view)
class SnapInsightsTest {

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("snap_insights").entrySet().clear()
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theReviewedPhotosInsightsShowTwoCardsThenMore() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "insights-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("snap_insights").apply {
            addProperty("heading", "Your lunch insights")
            add("card_items", JsonParser.parseString("""[
                {"food_name": "Vegetable poha", "subtext": "Good fibre", "content": "Light and filling", "score": {"value": 8, "color": "#2E7D32"}},
                {"food_name": "Masala chai", "subtext": "Added sugar", "content": "Try less sugar", "score": {"value": 4, "color": "#C62828"}},
                {"food_name": "Banana", "subtext": "Potassium", "content": "A good snack"}]"""))
        }

        StartRoute.startedIntents()
        SnapInsightsActivity.start(launcher, listOf(4711L), null) // (as the review's done opens it, from its screen)
        val screen = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == SnapInsightsActivity::class.java.name })
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { "Your lunch insights" in StartRoute.texts(screen) })
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Vegetable poha", "Light and filling", "Masala chai", "Show More Food Insights")))
        assertFalse(texts.toString(), "Banana" in texts)
        assertTrue(server.getLog().any { it.startsWith("GET /api/v1/snap/insights") && it.endsWith("200") })
    }
}
