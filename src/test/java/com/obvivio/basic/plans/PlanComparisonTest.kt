package com.obvivio.basic.plans

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.plans.plan_detail.PlanDetailsActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.PaymentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The plans list (`PlanComparisonActivityV3`, as the plans tab and the pitched plans open it) shows the stored plans;
 * tapping a plan's card opens its details (`PlanDetailsActivity`), which hands the plan on to the plan's page.
 */
@RunWith(RobolectricTestRunner::class)
class PlanComparisonTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 601, "name": "Coach Plan", "info": {
            "display_name": "Coach Plan", "amount": 4000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 4000, "months": 3, "discount": 0}, {"amount": 6000, "months": 6, "discount": 10}]}}]}]}}
    """.trimIndent()

    /** The preference singleton keeps its plans in the process: later tests start without them. */
    @After
    fun clearPlans() = CategoryPlansPreference.instance.clearAndApply()

    @Test
    fun tappingAPlanOpensItsDetails() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()

        // (the intent PlanComparisonActivityV3.start puts together, from the pitched plans or the plans tab)
        val list = open(Intent(app, PlanComparisonActivityV3::class.java)
            .putExtra("source", "pitched_plans").putExtra("show_diy_plan", true))
        var card: View? = null
        assertTrue(StartRoute.describe(list), StartRoute.waitFor(10_000) {
            card = findPlanCard(list.window.decorView, 601)
            card != null && "Coach Plan" in StartRoute.texts(list)
        })
        card!!.performClick()

        val details = StartRoute.startedIntents().lastOrNull { it.component?.className == PlanDetailsActivity::class.java.name }
        assertNotNull("the plan's card opens its details", details)
        assertEquals(601, details!!.getIntExtra("id", 0))
        assertEquals("plan_comparison", details.getBundleExtra("plan_extra_bundle")?.getString("source"))

        val router = open(details)
        val page = StartRoute.startedIntents().lastOrNull { it.component?.className == PlanDetailActivity::class.java.name }
        assertNotNull("the details open the plan's page", page)
        assertEquals(601, page!!.getIntExtra("plan_id", 0))
        assertTrue(router.isFinishing)
        val shown = open(page)
        assertTrue(StartRoute.describe(shown), StartRoute.waitFor(10_000) { "Coach Plan" in StartRoute.texts(shown) })
    }

    @Test
    fun aPlanWithoutMonthOptionsIsLeftOutOfTheList() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // another plan, listed first, arrives with no month options
        val withEmptyPlan = """
            {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 603, "name": "Gym Plan", "info": {
                "display_name": "Gym Plan", "amount": 3000, "bg_color": "#3366FF", "included_kits": [], "available_months": []}},
              {"id": 601, "name": "Coach Plan", "info": {"display_name": "Coach Plan", "amount": 4000, "bg_color": "#3366FF",
                "included_kits": [], "available_months": [{"amount": 4000, "months": 3, "discount": 0}]}}]}]}}
        """.trimIndent()
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(withEmptyPlan, AllPlansResponse::class.java)).applyChanges()

        val list = open(Intent(app, PlanComparisonActivityV3::class.java)
            .putExtra("source", "pitched_plans").putExtra("show_diy_plan", true))
        assertTrue(StartRoute.describe(list), StartRoute.waitFor(10_000) {
            findPlanCard(list.window.decorView, 601) != null && "Coach Plan" in StartRoute.texts(list)
        })
        assertNull(findPlanCard(list.window.decorView, 603))
        assertFalse(list.isFinishing)
    }

    @Test
    fun thePaymentDetailsStartFromTheFirstCategoryThatHasPlans() {
        StartRoute.prepare()
        val afterAnEmptyCategory = """
            {"cp_plans": {"page_order": 1, "plans": [{"plans": []}, {"plans": [{"id": 601, "name": "Coach Plan", "info": {
                "display_name": "Coach Plan", "amount": 4000, "bg_color": "#3366FF", "included_kits": [],
                "available_months": [{"amount": 4000, "months": 3, "discount": 0}]}}]}]}}
        """.trimIndent()
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(afterAnEmptyCategory, AllPlansResponse::class.java)).applyChanges()

        val first = PaymentUtils.getFirstAvailableMonthAndPlanForPaymentDetails()
        assertEquals(601, first?.first?.id)
        assertEquals(3, first?.second)
    }

    /** Opens the activity [intent] names, as the system would (its loads are waited for by each step's waitFor). */
    private fun open(intent: Intent): android.app.Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out android.app.Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun findPlanCard(view: View, planId: Int): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view.getTag(R.id.tag_plan_id) == planId) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findPlanCard(view.getChildAt(i), planId)?.let { return it }
        return null
    }
}
