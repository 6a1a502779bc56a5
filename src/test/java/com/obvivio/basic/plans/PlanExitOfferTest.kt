package com.obvivio.basic.plans

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.plan_detail.PlanExitOfferActivity
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The plan detail screen gets its navigator (`PlanShowcaseBridge`, from Koin) and shows a stored plan; leaving it by
 * back press while the plan's exit offer is due opens the exit offer, which shows the plan's durations.
 */
@RunWith(RobolectricTestRunner::class)
class PlanExitOfferTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 501, "name": "Smart Plan", "info": {
            "display_name": "Smart Plan", "amount": 3000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 3000, "months": 3, "discount": 0}, {"amount": 5000, "months": 6, "discount": 10}],
            "exit_intent": {"discount_code": "STAY10", "discount_expiry": 3600, "discount_percentage": 10,
                            "expiry_seconds": 600, "fallback_frequency": 0}}}]}]}}
    """.trimIndent()

    /** The preference singleton keeps its plans in the process: later tests (the assistant's price title) start without them. */
    @After
    fun clearPlans() = CategoryPlansPreference.instance.clearAndApply()

    @Test
    fun backPressOnTheDetailOpensTheDueExitOffer() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()

        val detail = Robolectric.buildActivity(PlanDetailActivity::class.java,
            Intent(app, PlanDetailActivity::class.java).putExtra("plan_id", 501)).setup().get()
        assertTrue("the detail shows the stored plan", StartRoute.waitFor(10_000) { "Smart Plan" in StartRoute.texts(detail) })
        StartRoute.startedIntents()
        detail.onBackPressed()

        val offer = StartRoute.startedIntents().lastOrNull { it.component?.className == PlanExitOfferActivity::class.java.name }
        assertNotNull("the exit offer opens on back press", offer)
        assertEquals("back_press", offer!!.getStringExtra("source"))
        assertTrue("the detail stays open under the offer", !detail.isFinishing)

        val screen = Robolectric.buildActivity(PlanExitOfferActivity::class.java, offer).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.arcProgressRecyclerView)
        StartRoute.waitFor(10_000) { list.isShown && (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.state_view).visibility)
        assertEquals(2, list.adapter?.itemCount)
        assertTrue(StartRoute.texts(screen).any { it.contains("Smart Plan") })
        assertTrue("the offer is marked shown", CategoryPlansPreference.instance.getExitOfferShownTimestamp() > 0)
    }

    /** An offer shown today isn't due again before its fallback frequency (a day here) has passed: back leaves the detail. */
    @Test
    fun anOfferShownTodayWaitsForItsFallbackFrequency() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val daily = plans.replace("\"fallback_frequency\": 0", "\"fallback_frequency\": 1")
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(daily, AllPlansResponse::class.java)).applyChanges()
        CategoryPlansPreference.instance.setExitOfferShownTimestamp()

        val detail = Robolectric.buildActivity(PlanDetailActivity::class.java,
            Intent(app, PlanDetailActivity::class.java).putExtra("plan_id", 501)).setup().get()
        assertTrue(StartRoute.waitFor(10_000) { "Smart Plan" in StartRoute.texts(detail) })
        StartRoute.startedIntents()
        detail.onBackPressed()

        assertTrue(StartRoute.startedIntents().none { it.component?.className == PlanExitOfferActivity::class.java.name })
        assertTrue("back leaves the detail", detail.isFinishing)
    }
}
