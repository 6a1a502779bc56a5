package com.obvivio.basic.diy

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.successresult.SuccessResult
import app.ui.events.ExpertRefreshEvent
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.diy.view.activity.DiySwitcherPlanDetailActivity
import com.obvivio.basic.feature_availability.FeatureAvailabilityFetchEvent
import com.obvivio.basic.norrelia.presentation.view.activity.NorreLiaActivity
import com.obvivio.basic.start.StartRoute
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The DIY plan switcher's plan detail: its link opens the plan the server keeps, with its legend; the switch CTA
 * sends the switch, and the screen moves to the diet plan once the DIY status, the features and the profile have
 * been refreshed.
 */
@RunWith(RobolectricTestRunner::class)
class DiySwitcherPlanDetailTest {

    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun planLinkShowsTheLegendAndTheSwitchMovesToTheDietPlanOnceAllIsReady() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "diy.switch.${System.nanoTime()}@example.com", true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        server.store.setting("diy_collections").add("4711", JsonParser.parseString("""{"title": "Keto plan",
            "sub_text": "Keto", "description": "Fewer carbs, more fats", "cta_text": "Switch to Keto",
            "text_color": "#FFFFFF", "theme": "#2E7D32", "bg_color_dark": "#1B5E20",
            "legend_description_list": [{"description": "Low carb meals"}, {"description": "Weekly check-ins"}]}"""))

        val link = Uri.parse("hmein://activity/DiySwitcherPlanDetailActivity?id=4711")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(DiySwitcherPlanDetailActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(DiySwitcherPlanDetailActivity::class.java, next).setup().get()
        val binding = screen.binding
        assertTrue(StartRoute.waitFor { binding.actionButton.isEnabled })
        assertEquals("Keto", binding.subtitleText.text.toString())
        assertEquals("Switch to Keto", binding.actionButton.text.toString())
        val rows = (0 until binding.infoLayout.childCount).map {
            binding.infoLayout.getChildAt(it).findViewById<TextView>(com.obvivio.basic.R.id.title).text.toString()
        }
        assertEquals(listOf("Low carb meals", "Weekly check-ins"), rows)

        // After the switch the app refreshes the DIY status and the features: their events come from the app, to the
        // screen first (it registered first), then to this listener. The screen waits for the profile too, whose fetch
        // service Robolectric doesn't run: its event is posted here.
        val refreshed = mutableSetOf<String>()
        val listener = object {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onDiyStatus(event: SuccessResult) { refreshed += "diy status" }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onFeatures(event: FeatureAvailabilityFetchEvent) { refreshed += "features" }
        }
        EventBus.getDefault().register(listener)
        binding.actionButton.performClick()
        assertTrue(StartRoute.waitFor { server.store.getRecords("diy_collection_switches").isNotEmpty() })
        val sent = server.store.getRecords("diy_collection_switches").last().asJsonObject
        assertEquals(4711, sent.get("collection_id").asInt)
        assertFalse(sent.get("force_switch").asBoolean)

        StartRoute.startedIntents()
        assertTrue(StartRoute.waitFor { refreshed.size == 2 })
        EventBus.getDefault().unregister(listener)
        assertFalse(screen.isFinishing)
        ExpertRefreshEvent().publish()
        assertTrue(StartRoute.waitFor { screen.isFinishing })
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList() + StartRoute.startedIntents()
        assertTrue(started.toString(), started.any { it.component?.className == NorreLiaActivity::class.java.name })
    }
}
