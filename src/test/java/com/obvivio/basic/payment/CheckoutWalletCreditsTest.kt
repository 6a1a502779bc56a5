package com.obvivio.basic.payment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.locale.CurrencyInfo
import com.obvivio.basic.locale.UserLocalePostData
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.referral.RedeemWalletBalanceDialogFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import plan.detail.model.PlanOptions2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LocalBackend

/**
 * Wallet credits at checkout (the checkout summary's `wallet_balance`): all of it comes off the total at first; the
 * wallet action's dialog takes a smaller amount, which the total then keeps off. Nothing is paid.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutWalletCreditsTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 602, "name": "Coach Plan", "info": {
            "display_name": "Coach Plan", "amount": 1000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 3000, "months": 3, "discount": 0}, {"amount": 6000, "months": 6, "discount": 0}]}}]}]}}
    """.trimIndent()

    private var server: LocalBackend? = null

    @After
    fun tearDown() {
        server?.store?.setting("checkout_summary")?.apply { remove("wallet_balance"); remove("user_locale"); remove("currency_info") }
        HmePref.getInstance().remove("user_location_detail") // the saved location outlives the test
        CategoryPlansPreference.instance.clearAndApply()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun theWalletDialogsAmountComesOffTheTotal() {
        val server = StartRoute.prepare().also { this.server = it }
        val app = ObvivioApp.getInstance()
        StartRoute.signIn(StartRoute.newUserStart(), server, "wallet-${System.nanoTime()}@example.com", registered = true)
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()
        val summary = JsonParser.parseString("""{"wallet_balance": 500, "currency_info": {"name": "INR", "symbol": "₹"},
            "user_locale": {"city": "Pune", "state": "Maharashtra", "country": "India", "language": "en"}}""").asJsonObject
        summary.entrySet().forEach { server.store.setting("checkout_summary").add(it.key, it.value) }
        // the app saved the same location at an earlier checkout
        HmePref.getInstance().saveUserLocation(Gson().fromJson(summary["user_locale"], UserLocalePostData::class.java), CurrencyInfo("INR", "₹"))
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
        val checkout = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == CheckoutActivityV2::class.java.name }) as AppCompatActivity
        val total = { checkout.findViewById<TextView>(R.id.tvFinalAmount).text.toString().replace(",", "") }
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) { total().contains("5500") })

        checkout.findViewById<View>(R.id.tv_wallet_action).performClick()
        StartRoute.waitFor(1_000) { checkout.supportFragmentManager.fragments.any { it is RedeemWalletBalanceDialogFragment && it.view != null } }
        val dialog = checkout.supportFragmentManager.fragments.filterIsInstance<RedeemWalletBalanceDialogFragment>().single().requireView()
        dialog.findViewById<EditText>(R.id.etEnterAmount).setText("200")
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(2_000) { total().contains("5800") })
        assertFalse(app.profile.isPaidUser)
    }

    @Test
    fun theWalletDialogsPrefilledAmountOfAFractionalBalanceIsTaken() {
        val server = StartRoute.prepare().also { this.server = it }
        val app = ObvivioApp.getInstance()
        StartRoute.signIn(StartRoute.newUserStart(), server, "wallet-${System.nanoTime()}@example.com", registered = true)
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()
        val summary = JsonParser.parseString("""{"wallet_balance": 500.6, "currency_info": {"name": "INR", "symbol": "₹"},
            "user_locale": {"city": "Pune", "state": "Maharashtra", "country": "India", "language": "en"}}""").asJsonObject
        summary.entrySet().forEach { server.store.setting("checkout_summary").add(it.key, it.value) }
        HmePref.getInstance().saveUserLocation(Gson().fromJson(summary["user_locale"], UserLocalePostData::class.java), CurrencyInfo("INR", "₹"))
        StartRoute.startedIntents()

        val page = StartRoute.open(Intent(app, PlanDetailActivity::class.java).putExtra("plan_id", 602))
        var sixMonths: View? = null
        assertTrue(StartRoute.describe(page), StartRoute.waitFor(10_000) {
            (find(page.window.decorView) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 1 } as? RecyclerView)
                ?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            sixMonths = find(page.window.decorView) { (it.tag as? PlanOptions2)?.price == 6 }
            sixMonths != null
        })
        sixMonths!!.performClick()
        val checkout = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == CheckoutActivityV2::class.java.name }) as AppCompatActivity
        val total = { checkout.findViewById<TextView>(R.id.tvFinalAmount).text.toString().replace(",", "") }
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) { total().contains("5499.4") })

        // the user confirms the amount the dialog offers
        checkout.findViewById<View>(R.id.tv_wallet_action).performClick()
        StartRoute.waitFor(1_000) { checkout.supportFragmentManager.fragments.any { it is RedeemWalletBalanceDialogFragment && it.view != null } }
        val dialog = checkout.supportFragmentManager.fragments.filterIsInstance<RedeemWalletBalanceDialogFragment>().single().requireView()
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(2_000) { total().contains("5500") })
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
