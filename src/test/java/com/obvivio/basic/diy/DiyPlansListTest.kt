package com.obvivio.basic.diy

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.diy.view.activity.DiyPlansListActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.LocalBackend

/** The plans tab's "view all AI plans" opens the DIY plans list: each plan the server offers as a card, which opens the plan's features. */
@RunWith(RobolectricTestRunner::class)
class DiyPlansListTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
        LocalBackend.shared().store.setting("diy_plans").remove("diy_plans") // the server's settings outlive the test
    }

    @Test
    fun listShowsThePlanCardsAndACardOpensItsFeatures() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.plans-${System.nanoTime()}@example.com", true)
        server.store.setting("diy_plans").add("diy_plans", JsonParser.parseString("""[{"info": {"show_collection_ui": true},
            "base_info": {"card_info": {"title": "Weight loss plan", "description": "Meals and workouts", "price_text": "Rs 499", "cta_text": "See plan"}}}]"""))
        StartRoute.startedIntents() // the sign-in's own screens

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DiyPlansListActivity.start(host, "plans_tab")
        val screen = Robolectric.buildActivity(DiyPlansListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = StartRoute.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            "Weight loss plan" in StartRoute.texts(screen)
        }
        assertTrue(StartRoute.describe(screen), shown && StartRoute.texts(screen).containsAll(listOf("Rs 499", "See plan")))

        list.getChildAt(0).performClick() // the plan card
        assertEquals(DiyFeaturesActivity::class.java.name, StartRoute.startedIntents().last().component?.className)
    }
}
