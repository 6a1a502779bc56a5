package com.obvivio.basic.payment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import plan.detail.model.PlanOptions2

/**
 * A free user buys a plan: the plan's page (`PlanDetailActivity`) opens the checkout (`CheckoutActivityV2`) for the
 * chosen duration; the checkout shows the plan and its total, and proceeding (name and phone saved with the profile)
 * reaches the payment stand-in, which answers with a payment error: the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class PlanCheckoutTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 602, "name": "Coach Plan", "info": {
            "display_name": "Coach Plan", "amount": 1000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 3000, "months": 3, "discount": 0}, {"amount": 6000, "months": 6, "discount": 0}]}}]}]}}
    """.trimIndent()

    @After
    fun tearDown() {
        CategoryPlansPreference.instance.clearAndApply()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun checkoutOfAChosenDurationEndsUnpaid() {
        val server = StartRoute.prepare()
        val app = ObvivioApp.getInstance()
        StartRoute.signIn(StartRoute.newUserStart(), server, "checkout-${System.nanoTime()}@example.com", registered = true)
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()
        StartRoute.startedIntents() // the sign-in's own screens

        val page = open(Intent(app, PlanDetailActivity::class.java).putExtra("plan_id", 602))
        var sixMonths: View? = null
        assertTrue(StartRoute.describe(page), StartRoute.waitFor(10_000) {
            // the durations sit below the plan's features: the user scrolls down to them
            (find(page.window.decorView) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 1 } as? RecyclerView)
                ?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            sixMonths = find(page.window.decorView) { (it.tag as? PlanOptions2)?.price == 6 }
            sixMonths != null
        })
        sixMonths!!.performClick()
        val checkoutIntent = StartRoute.startedIntents().lastOrNull { it.component?.className == CheckoutActivityV2::class.java.name }
        assertNotNull("the duration opens the checkout", checkoutIntent)
        assertEquals(602, checkoutIntent!!.getIntExtra("planId", 0))

        val checkout = open(checkoutIntent)
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) {
            checkout.findViewById<TextView>(R.id.tvFinalAmount).text.contains("6,000") ||
                checkout.findViewById<TextView>(R.id.tvFinalAmount).text.contains("6000")
        })
        assertTrue(StartRoute.describe(checkout), checkout.findViewById<TextView>(R.id.tvPlanName).text.contains("Coach Plan"))

        checkout.findViewById<EditText>(R.id.etName).setText("Asha")
        checkout.findViewById<EditText>(R.id.etPhone).setText("9876543210")
        checkout.findViewById<View>(R.id.btn_proceed).performClick()
        // The profile save runs as the system runs the service the checkout started.
        val save = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == ProfileSaveService::class.java.name }
        assertNotNull("the checkout saves the name and phone with the profile", save)
        Robolectric.buildService(ProfileSaveService::class.java, save).create().startCommand(0, 1)
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) {
            ShadowToast.getTextOfLatestToast() == app.getString(R.string.payment_error)
        })
        assertEquals("Asha", app.profile.name)
        assertFalse(app.profile.isPaidUser)
    }

    /** Opens the activity [intent] names, as the system would (its loads are waited for by each step's waitFor). */
    private fun open(intent: Intent): android.app.Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out android.app.Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
