package com.obvivio.basic.payment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ObvivioApi
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixvatia.plan_detail.presentation.PlanDetailActivity
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.rest.User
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
 * The checkout's coupon screen (`CodeDiscountValidationActivity`), opened from the checkout's coupon row when the
 * plan has discounts: a typed code is checked with the server; a valid one goes back to the checkout, which takes
 * its discount off the total; an unknown one is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner::class)
class CodeDiscountValidationTest {

    private val plans = """
        {"cp_plans": {"page_order": 1, "plans": [{"plans": [{"id": 602, "name": "Coach Plan", "info": {
            "display_name": "Coach Plan", "amount": 1000, "bg_color": "#3366FF", "included_kits": [],
            "available_months": [{"amount": 3000, "months": 3, "discount": 0}, {"amount": 6000, "months": 6, "discount": 0}]}}]}]}}
    """.trimIndent()

    private var server: LocalBackend? = null

    private val apiService = User::class.java.getDeclaredField("mApiService").apply { isAccessible = true }

    @After
    fun tearDown() {
        apiService.set(null, null) // (process-wide: made anew on the next call)
        server?.store?.setting("applicable_discounts")?.remove("discounts")
        CategoryPlansPreference.instance.clearAndApply()
        CouponPreferences.getInstance().clear()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aValidCodeComesOffTheCheckoutTotal() {
        val (checkout, coupon) = couponScreen()
        coupon.findViewById<EditText>(R.id.et_coupon_code).setText("SAVE20")
        coupon.findViewById<View>(R.id.btn_apply_code).performClick()
        assertTrue(StartRoute.describe(coupon), StartRoute.waitFor(10_000) { coupon.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).resultCode)

        shadowOf(checkout).receiveResult(coupon.intent, Activity.RESULT_OK, shadowOf(coupon).resultIntent)
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(5_000) {
            total(checkout).contains("4800")
        })
        assertEquals(checkout.getString(R.string.coupon_applied_percent, "SAVE20", 20),
            checkout.findViewById<TextView>(R.id.tvCouponApplied).text.toString())
    }

    @Test
    fun anUnknownCodeIsRefusedAndForgottenWhenItIsTheStoredCoupon() {
        CouponPreferences.getInstance().setKnownCouponCode("NOPE10").commitChanges() // (a coupon link's, no discount)
        val (_, coupon) = couponScreen()
        coupon.findViewById<EditText>(R.id.et_coupon_code).setText("NOPE10")
        val apply = coupon.findViewById<View>(R.id.btn_apply_code)
        assertEquals("NOPE10", CouponPreferences.getInstance().knownCouponCode)
        apply.performClick()
        assertFalse(apply.isEnabled)
        // The refusal's toast (ApiErrorUtils.showErrorResponseToast) is the app's no-op showToastMessage: the screen
        // stays, its button back, with no result, and the refused code is no longer the stored coupon.
        assertTrue(StartRoute.describe(coupon), StartRoute.waitFor(10_000) { apply.isEnabled })
        assertFalse(coupon.isFinishing)
        assertNull(shadowOf(coupon).resultIntent)
        assertNull(CouponPreferences.getInstance().knownCouponCode)
    }

    /** A signed-in user on the checkout of a six-month plan that has a discount, tapping its coupon row. */
    private fun couponScreen(): Pair<Activity, Activity> {
        val server = StartRoute.prepare().also { this.server = it }
        val app = ObvivioApp.getInstance()
        StartRoute.signIn(StartRoute.newUserStart(), server, "coupon-${System.nanoTime()}@example.com", registered = true)
        CategoryPlansPreference.instance.setAllPlans(Gson().fromJson(plans, AllPlansResponse::class.java)).applyChanges()
        server.store.setting("applicable_discounts").add("discounts", JsonParser.parseString(
            """[{"coupon_code": "SAVE20", "discount_percentage": 20, "title_text": "Save 20"}]"""))
        // On a device Retrofit hands its callbacks to the main thread, under Robolectric to OkHttp's, where the coupon
        // screen's answer (its button enabled again) throws: the app's REST service is made with the device's delivery.
        val main = Handler(Looper.getMainLooper())
        apiService.set(null, BaseApiUtils.getAuthorizedApiRetrofitAdapter().newBuilder().callbackExecutor { main.post(it) }
            .build().create(ObvivioApi::class.java))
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
        val row = checkout.findViewById<View>(R.id.layout_coupon)
        // The total is drawn once the plan's discounts have come (a discount makes the row open the coupon screen).
        assertTrue(StartRoute.describe(checkout), StartRoute.waitFor(10_000) { total(checkout).contains("6000") && row.isShown })
        row.performClick()
        val opened = StartRoute.startedIntents().lastOrNull { it.component?.className == CodeDiscountValidationActivity::class.java.name }
        assertNotNull("the coupon row opens the coupon screen", opened)
        val coupon = StartRoute.open(opened!!)
        assertTrue(StartRoute.describe(coupon), StartRoute.waitFor(5_000) {
            coupon.findViewById<ListView>(R.id.lv_discounts).adapter?.count == 1
        })
        return checkout to coupon
    }

    private fun total(checkout: Activity) = checkout.findViewById<TextView>(R.id.tvFinalAmount).text.toString().replace(",", "")

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (view.visibility != View.VISIBLE) return null
        if (match(view)) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
