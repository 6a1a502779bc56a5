package com.obvivio.basic.low_cost_plan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.low_cost_plan.view.activity.LowCostPlanActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The low-cost plan screen, opened as the plan comparison opens it, lists the server's durations; buying a chosen one opens its web payment page and leaves the user unpaid. */
@RunWith(RobolectricTestRunner::class)
class LowCostPlanTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun listsTheDurationsAndBuysTheChosenOneOnTheWeb() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "lowcost-$tag@example.com", registered = true)
        val plans = JsonParser.parseString("""
            {"low_cost_plans": [{"id": 7, "info": {"currency": "INR", "web_plan_id": 77, "available_durations": [
              {"months": 3, "title": "3 months $tag", "price_text": "Rs 999", "subscription_amount": 999, "web_payment_url": "https://example.com/pay/$tag"},
              {"months": 6, "title": "6 months $tag", "price_text": "Rs 1,499", "subscription_amount": 1499}]}}]}
        """).asJsonObject
        server.store.setting("low_cost_plans").entrySet().clear()
        plans.entrySet().forEach { server.store.setting("low_cost_plans").add(it.key, it.value) }
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens

        val intent = LowCostPlanActivity.createIntent(ObvivioApp.getInstance(), "plans_comparison")
        val screen = Robolectric.buildActivity(LowCostPlanActivity::class.java, intent).setup().get()
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(5_000) { StartRoute.texts(screen).contains("3 months $tag") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains("Rs 999"))

        val list = screen.findViewById<RecyclerView>(R.id.lottieListRecyclerView)
        list.scrollToPosition(1) // the second duration, below the first on a small screen
        assertTrue(StartRoute.describe(screen), StartRoute.waitFor(3_000) { StartRoute.texts(screen).containsAll(listOf("6 months $tag", "Rs 1,499")) })
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewWithTag<View>("6 months plan").performClick()
        screen.findViewById<View>(R.id.lottieListActionButton).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(WebViewActivityv2::class.java.name, started.intent.component?.className)
        val url = started.intent.getStringExtra("url")!!
        assertTrue(url, url.endsWith("email=lowcost-$tag@example.com&plan_id=77&months=6"))
        assertFalse(ObvivioApp.getInstance().profile.isPaidUser)
    }
}
