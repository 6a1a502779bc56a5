package com.obvivio.basic.dashboard.custom_view

import android.app.Activity
import android.content.Intent
import android.view.View
import app.binding3.FoodInsightsBinding
import app.onboarding5.FoodCardIntroHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.trackers_onboarding.ui.food_tracker.LanleTorSkipCardFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import com.google.gson.JsonParser
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import org.junit.Assert.assertEquals
import stubs.backend.LocalBackend

/**
 * The dashboard's food card (LanleTorCardView): a signed-in user's dashboard, opened as the food card intro's skip
 * opens it, shows the card over the dashboard (LanleTorSkipCardFragment) with the day's calories; a tap on the card
 * opens the day's food summary, and the content hooks the dashboard's food card state names are listed and open.
 */
@RunWith(RobolectricTestRunner::class)
class LanleTorCardTest {

    @After
    fun tearDown() {
        LocalBackend.shared().store.setting("food_card_state").entrySet().clear()
        StartRoute.closeAll()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The signed-in user's dashboard, sent the intro's skip (FoodCardIntroHelper.openDashboard), and the card it shows. */
    private fun cardOnTheDashboard(name: String, foodCardState: String? = null): Pair<DashboardActivity, LanleTorCardView> {
        val server = StartRoute.prepare()
        foodCardState?.let { state ->
            val stored = server.store.setting("food_card_state")
            for ((k, v) in JsonParser.parseString(state).asJsonObject.entrySet()) stored.add(k, v)
        }
        StartRoute.signIn(StartRoute.newUserStart(), server, "$name-${System.nanoTime()}@example.com", registered = true)
        StartRoute.signedInStart()
        val dashboard = StartRoute.signedInStart() as DashboardActivity
        FoodCardIntroHelper.openDashboard(dashboard, isSkipAnimation = true)
        val skip = StartRoute.startedIntents().last { it.component?.className == DashboardActivity::class.java.name }
        // The dashboard on top takes it as its new intent (as the system hands it over)
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, dashboard, "onNewIntent", ClassParameter.from(Intent::class.java, skip))
        var card: LanleTorCardView? = null
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            val fragment = dashboard.supportFragmentManager.findFragmentByTag(LanleTorSkipCardFragment::class.java.name)
            card = fragment?.view?.let { findCard(it) }
            card?.let { it.childCount > 0 } == true
        })
        return dashboard to card!!
    }

    private fun findCard(view: View): LanleTorCardView? = when (view) {
        is LanleTorCardView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCard(view.getChildAt(it)) }
        else -> null
    }

    private fun binding(card: LanleTorCardView) = FoodInsightsBinding.bind(card.getChildAt(0))

    @Test
    fun theDashboardShowsTheCardWithTheDaysCalories() {
        val (dashboard, card) = cardOnTheDashboard("food-card")
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(3_000) {
            binding(card).valueText.text.toString().isNotEmpty()
        })
        println("the card shows: " + binding(card).valueText.text)
    }

    @Test
    fun tappingTheCardOpensTheDaysFoodSummary() {
        val (dashboard, card) = cardOnTheDashboard("food-card-tap")
        StartRoute.startedIntents()
        binding(card).constraintLayout.performClick() // (the card's header)
        val started = StartRoute.startedIntents().lastOrNull { it.component != null }
        assertEquals(StartRoute.describe(dashboard), ElsaLorSummaryActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun theCardListsTheDashboardsContentHooksAndOpensOne() {
        val state = """{"type": "content_hook", "user_segment_name": "new", "section_title": "Learn to eat well 7731",
            "should_show_lock_state": false, "config": {"ui_infos": [
            {"name": "greens", "title_text": "Eat your greens 7731", "target_deep_link": "https://lessons.example/greens-7731", "priority": 1}]}}"""
        val (dashboard, card) = cardOnTheDashboard("food-card-hooks", state)
        assertTrue(StartRoute.describe(dashboard), StartRoute.waitFor(5_000) {
            StartRoute.texts(dashboard).containsAll(listOf("Learn to eat well 7731", "Eat your greens 7731"))
        })
        StartRoute.startedIntents()
        val list = binding(card).recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.getChildAt(0).performClick()
        StartRoute.waitFor(1_000) { false }
        val started = StartRoute.startedIntents().lastOrNull { it.component != null }
        // (the hook's link, a web page, opens in the app's web view)
        assertTrue("$started", started?.component?.className?.endsWith("WebViewActivityv2") == true)
        assertTrue("${started?.extras}", started!!.extras!!.keySet().any { started.extras!!.get(it)?.toString()?.contains("greens-7731") == true })
    }
}
