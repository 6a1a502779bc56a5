package com.obvivio.basic.payment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.referral.ReferralManager
import com.obvivio.basic.referral_v2.presentation.ApplyReferralCodeBottomSheetFragment
import com.obvivio.basic.referral_v2.presentation.ReferralBottomSheetActivity
import com.obvivio.basic.referral_v2.presentation.ReferralSuccessBottomSheetFragment
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plan.detail.model.PlanOptions2
import stubs.backend.LocalBackend

/**
 * A referral code at checkout (the referral row, with the flag `should_show_referral_code_checkout_flow` on): the row
 * opens `ReferralBottomSheetActivity`, whose sheet sends the typed code to the server; a code the server knows gives
 * its credits and the success sheet, and the checkout marks the referral applied; an unknown one shows the server's
 * message in the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutReferralCodeTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 602, "name": "Coach Plan", "info": {
            "display_name": "Coach Plan", "amount": 1000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 3000, "months": 3, "discount": 0}, {"amount": 6000, "months": 6, "discount": 0}]}}]}]}}
    """.trimIndent()

    private var server: LocalBackend? = null
    private var email = ""

    @After
    fun tearDown() {
        server?.store?.setting("referral_codes")?.remove("FIT123")
        FeatureFlagPreferences.getInstance().editor().putBoolean("should_show_referral_code_checkout_flow", false).commit()
        ReferralManager.getInstance().clear()
        CategoryPlansPreference.instance.clearAndApply()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aKnownCodeGivesItsCreditsAndTheCheckoutMarksItApplied() {
        val (checkout, sheet) = referralSheet()
        apply(sheet, "fit123")
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor(10_000) {
            sheet.supportFragmentManager.fragments.any { it is ReferralSuccessBottomSheetFragment }
        })
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        assertEquals(500, ReferralManager.getInstance().creditsEarnedLoginSignup)
        val applied = server!!.store.getRecords("applied_referral_codes").map { it.asJsonObject }
            .lastOrNull { it["username"].asString == server!!.store.findUser(email)!!.username }
        assertEquals("checkout", applied?.get("origin")?.asString)

        val offer = checkout.findViewById<View>(R.id.layout_referral).findViewById<View>(R.id.rlOfferPriceView)
        assertFalse(offer.isShown)
        shadowOf(checkout).receiveResult(sheet.intent, Activity.RESULT_OK, null)
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(5_000) { offer.isShown })
    }

    @Test
    fun anUnknownCodeShowsTheServersMessage() {
        val (_, sheet) = referralSheet()
        val form = apply(sheet, "NOPE10")
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor(10_000) {
            form.findViewById<TextView>(R.id.formTitleText).run { isShown && text.toString() == "This referral code is not valid" }
        })
        assertFalse(sheet.isFinishing)
        assertNull(shadowOf(sheet).resultIntent)
    }

    /** Types [code] into the sheet's field and taps its button; the sheet's view. */
    private fun apply(sheet: AppCompatActivity, code: String): View {
        val form = sheet.supportFragmentManager.fragments.filterIsInstance<ApplyReferralCodeBottomSheetFragment>().single().requireView()
        form.findViewById<EditText>(R.id.formInput).setText(code)
        form.findViewById<View>(R.id.formActionButton).performClick()
        return form
    }

    /** A signed-in user on the checkout of a six-month plan, tapping its referral row. */
    private fun referralSheet(): Pair<Activity, AppCompatActivity> {
        val server = StartRoute.prepare().also { this.server = it }
        val app = ObvivioApp.getInstance()
        email = "referral-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()
        FeatureFlagPreferences.getInstance().editor().putBoolean("should_show_referral_code_checkout_flow", true).commit()
        server.store.setting("referral_codes").add("FIT123", JsonParser.parseString(
            """{"credits": 500, "user_name": "Ravi", "user_email": "ravi@example.com"}"""))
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
        val row = checkout.findViewById<View>(R.id.layout_referral)
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) { row.isShown })
        row.performClick()
        val opened = StartRoute.startedIntents().lastOrNull { it.component?.className == ReferralBottomSheetActivity::class.java.name }
        assertNotNull("the referral row opens the referral sheet", opened)
        val sheet = StartRoute.open(opened!!) as AppCompatActivity
        assertTrue(StartRoute.describe(sheet), StartRoute.waitFor(5_000) {
            sheet.supportFragmentManager.fragments.any { it is ApplyReferralCodeBottomSheetFragment && it.view != null }
        })
        return checkout to sheet
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
