package com.obvivio.basic.onboarding.views

import android.widget.TextView
import com.google.gson.JsonParser
import app.navigation3.AuthGate
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DietPlanActivityV2
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The smart plan summary opens from its class link, shows the server's summary and its activate button opens the diet plan. */
@RunWith(RobolectricTestRunner::class)
class SmartPlanSummaryTest {

    @After
    fun tearDown() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun summaryShowsTheStoredPageAndActivateOpensTheDietPlan() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "smartplan-$tag@example.com", registered = true)
        val page = server.store.setting("smart_plan_summary")
        JsonParser.parseString("""
            {"title": "Smart $tag", "subtitle": "Built for you",
             "comparison_items": [{"title": "Meals $tag", "diy_text": "Your foods", "other_text": "Fixed menu"}],
             "testimonials": []}
        """).asJsonObject.entrySet().forEach { (name, value) -> page.add(name, value) }

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "SmartPlanSummaryActivity")!!.putExtra("diy_type", "direct")
        assertEquals(SmartPlanSummaryActivity::class.java.name, intent.component!!.className)
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens
        val screen = Robolectric.buildActivity(SmartPlanSummaryActivity::class.java, intent).setup().get()

        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Smart $tag") })
        // the rows are laid out on the frame after the title is set
        assertTrue(StartRoute.texts(screen).toString(),
            StartRoute.waitFor { StartRoute.texts(screen).containsAll(listOf("Built for you", "Meals $tag", "Your foods")) })

        screen.findViewById<TextView>(R.id.btn_activate).performClick()
        val next = generateSequence { shadowOf(screen).nextStartedActivity }
            .firstOrNull { it.component?.className == DietPlanActivityV2::class.java.name }
        assertEquals("direct", next!!.getStringExtra("diy_type"))
    }
}
