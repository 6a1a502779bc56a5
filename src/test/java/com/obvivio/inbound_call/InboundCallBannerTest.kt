package com.obvivio.inbound_call

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.velnorex.model.VelnoRex
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.plans.plan_showcase.PlansActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.inbound_call.view.VelnoRexActivity
import inbound.VelnoRexCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** With an inbound call stored for now, the plans screen shows its card; tapping it opens the call's info page with its features. */
@RunWith(RobolectricTestRunner::class)
class InboundCallBannerTest {

    @After
    fun tearDown() {
        VelnoRexCache.instance.saveVelnoRex(null)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun thePlansCardOpensTheCallsInfoPage() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "inbound-$tag@example.com", registered = true)
        VelnoRexCache.instance.saveVelnoRex(Gson().fromJson("""
            {"display_after_in_secs": 0, "display_interval": {"start_time": 0, "end_time": 1440},
             "bottom_card_info": {"title": "Talk to a coach $tag", "content": "Call now"},
             "page_info": {"title": "Your coach is free $tag", "content": "A call of 15 minutes",
               "features_info": {"title": "On the call", "features": [{"title": "Diet review $tag", "content": "Your meals"}]},
               "cta_tag_text": "2 min wait", "cta_info": {"title": "Call $tag", "sub_title": "Free", "deep_link": ""}}}
        """, VelnoRex::class.java))
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens

        val plans = Robolectric.buildActivity(PlansActivity::class.java, PlansActivity.createIntent(ObvivioApp.getInstance())).setup().get()
        assertTrue(StartRoute.describe(plans), StartRoute.waitFor(5_000) { StartRoute.texts(plans).contains("Talk to a coach $tag") })
        plans.findViewById<View>(R.id.layout_velno_rex).performClick()
        val next = shadowOf(ObvivioApp.getInstance()).nextStartedActivity
        assertEquals(VelnoRexActivity::class.java.name, next.component?.className)

        val page = Robolectric.buildActivity(VelnoRexActivity::class.java, next).setup().get()
        assertTrue(StartRoute.describe(page), StartRoute.waitFor(3_000) { StartRoute.texts(page).contains("Your coach is free $tag") })
        assertTrue(StartRoute.texts(page).toString(), StartRoute.texts(page).containsAll(listOf("Call $tag", "2 min wait")))
        page.findViewById<RecyclerView>(R.id.rv_features).scrollToPosition(2) // the features, below the header on a small screen
        assertTrue(StartRoute.describe(page), StartRoute.waitFor(3_000) { StartRoute.texts(page).containsAll(listOf("On the call", "Diet review $tag")) })
    }
}
