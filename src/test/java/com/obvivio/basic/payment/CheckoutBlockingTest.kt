package com.obvivio.basic.payment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import plan.detail.model.PlanOptions2
import stubs.backend.LocalBackend

/**
 * A plan the server says can't be bought now (the checkout summary's `plan_availability`): the checkout hands over to
 * `CheckoutBlockingActivity`, which shows the server's notice; its button sends the activation request for the plan
 * and goes on to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutBlockingTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 602, "name": "Coach Plan", "info": {
            "display_name": "Coach Plan", "amount": 1000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 3000, "months": 3, "discount": 0}, {"amount": 6000, "months": 6, "discount": 0}]}}]}]}}
    """.trimIndent()

    private var server: LocalBackend? = null

    @After
    fun tearDown() {
        server?.store?.setting("checkout_summary")?.remove("plan_availability")
        CategoryPlansPreference.instance.clearAndApply()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun anUnavailablePlansCheckoutSendsTheActivationRequest() {
        val server = StartRoute.prepare().also { this.server = it }
        val app = ObvivioApp.getInstance()
        val email = "blocked-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()
        server.store.setting("checkout_summary").add("plan_availability", JsonParser.parseString(
            """{"is_plan_available": false, "notify": {"title": "Coach Plan is full", "subtitle": "Ask us to open it for you"}}"""))
        StartRoute.startedIntents()

        val page = StartRoute.open(Intent(app, PlanDetailActivity::class.java).putExtra("plan_id", 602))
        var sixMonths: View? = null
        assertTrue(StartRoute.describe(page), StartRoute.waitFor(10_000) {
            // the durations sit below the plan's features: the user scrolls down to them
            (find(page.window.decorView) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 1 } as? RecyclerView)
                ?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            sixMonths = find(page.window.decorView) { (it.tag as? PlanOptions2)?.price == 6 }
            sixMonths != null
        })
        sixMonths!!.performClick()
        val checkout = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == CheckoutActivityV2::class.java.name })
        var blocking: Intent? = null
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) {
            blocking = StartRoute.startedIntents().lastOrNull { it.component?.className == CheckoutBlockingActivity::class.java.name }
            blocking != null
        })
        assertTrue(checkout.isFinishing)
        assertEquals(602, blocking!!.getIntExtra("plan_id", 0))

        val notice = StartRoute.open(blocking!!)
        assertTrue(StartRoute.describe(notice), StartRoute.texts(notice).containsAll(listOf("Coach Plan is full", "Ask us to open it for you")))
        notice.findViewById<View>(R.id.app_bar_action_btn).performClick()
        assertTrue(StartRoute.describe(notice), StartRoute.waitFor(10_000) { notice.isFinishing })
        val request = server.store.getRecords("plan_open_requests").map { it.asJsonObject }
            .lastOrNull { it["username"].asString == server.store.findUser(email)!!.username }
        assertEquals(602, request?.get("plan_id")?.asInt)
        assertEquals(app.getString(R.string.activatation_request_submitted), ShadowToast.getTextOfLatestToast())
        assertTrue(StartRoute.startedIntents().any { it.component?.className == DashboardActivity::class.java.name })
        assertFalse(app.profile.isPaidUser)
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
