package com.obvivio.snap.home.presentation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.start.StartRoute
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Turning auto snap off on the dashboard's food card opens the warning sheet with the server's texts
 * (user/screens/content "snap_disable_bottom_sheet"); its "yes" tells the server auto snap is off, clears the
 * local flag and closes with the toggle result the dashboard reads.
 */
@RunWith(RobolectricTestRunner::class)
class DraraRoDisableWarningTest {

    @After
    fun tearDown() {
        FeatureFlagPreferences.getInstance().draraRoFeatureEnabled = false
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    private fun click(screen: Activity, text: String) {
        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun turningAutoSnapOffAsksFirstAndItsYesTurnsItOffOnTheServer() {
        val server = StartRoute.prepare()
        val email = "drararo-off-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        server.store.setting("journey_screens").add("snap_disable_bottom_sheet", JsonParser.parseString("""
            {"ui_info": {"heading": "Turn off auto snap?", "sub_heading": "Meals from your photos stop coming in",
             "image_url": "", "layout_type": "layout_1",
             "options": [{"text": "Yes, turn off", "deeplink": "hmein://activity/DashboardActivity"},
                         {"text": "Keep it on", "deeplink": ""}]}}
        """))
        FeatureFlagPreferences.getInstance().draraRoFeatureEnabled = true
        val dashboard = StartRoute.signedInStart()
        assertTrue(dashboard is DashboardActivity)
        StartRoute.startedIntents()

        // (the food card's snap switch turned off)
        ViewModelProvider(dashboard as DashboardActivity)[TrackerViewModel::class.java]
            .onSnapToggleChanged(false, Calendar.getInstance(), "food_card")
        assertTrue(StartRoute.waitFor(3_000) { shadowOf(dashboard).peekNextStartedActivityForResult() != null })
        val opened = shadowOf(dashboard).nextStartedActivityForResult.intent
        assertEquals(DraraRoDisableWarningActivity::class.java.name, opened.component?.className)

        val sheet = StartRoute.open(opened)
        assertTrue(StartRoute.texts(sheet).toString(),
            StartRoute.waitFor(10_000) { StartRoute.texts(sheet).containsAll(listOf("Turn off auto snap?", "Yes, turn off", "Keep it on")) })
        assertTrue(StartRoute.texts(sheet).contains("Meals from your photos stop coming in"))

        click(sheet, "Yes, turn off")
        assertTrue(StartRoute.waitFor(10_000) { sheet.isFinishing })
        val sent = server.store.getRecords("snap_auto_track_state").map { it.asJsonObject }.filter { it["username"].asString == email }
        assertEquals(1, sent.size)
        assertFalse(sent[0]["is_enabled"].asBoolean)
        assertFalse(FeatureFlagPreferences.getInstance().draraRoFeatureEnabled)
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        assertTrue(shadowOf(sheet).resultIntent.getBooleanExtra("toggle_state", false))
    }
}
