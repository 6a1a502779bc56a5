package com.obvivio.snap.discovery.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.featureflags2.FeatureFlagPreferences
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import stubs.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The snap discovery sheet opens from its class link after a food log, shows the server's text with the time the log took, keeps its shown count in the JSON store, and its CTA opens its deeplink and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class BraroTroSheetTest {

    @After
    fun tearDown() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("food_discovery_sheet_enabled", false).commit()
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

    private fun openAfterALogOf(seconds: Int): Pair<LocalBackend, BraroTroSheetActivity> {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "snapsheet-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("journey_screens").add("snap_post_foodlog_discoverability_hook", JsonParser.parseString("""
            {"ui_info": {"header_image_url": null, "text": "That took you {time_taken_in_seconds} to log",
             "primary_cta": {"text": "Try Snap", "deeplink": "hmein://activity/MeTabActivity"}}}
        """))
        FeatureFlagPreferences.getInstance().editor().putBoolean("food_discovery_sheet_enabled", true).commit()

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "BraroTroSheetActivity")!!
        assertEquals(BraroTroSheetActivity::class.java.name, intent.component!!.className)
        StartRoute.startedIntents()
        return server to Robolectric.buildActivity(BraroTroSheetActivity::class.java, intent.putExtra("time_taken", seconds)).setup().get()
    }

    @Test
    fun sheetShowsTheTimeTakenAndItsCtaOpensTheDeeplink() {
        val (server, screen) = openAfterALogOf(125)

        assertTrue(StartRoute.waitFor { StartRoute.texts(screen).contains("Try Snap") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains("That took you 2 Min to log"))
        assertTrue(StartRoute.waitFor { server.store.setting("json_store").has("snap_hook_post_foodlog_popup") })
        assertEquals(1, server.store.setting("json_store").getAsJsonObject("snap_hook_post_foodlog_popup").get("count").asInt)

        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val cta = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Try Snap" } == true }
        }
        StartRoute.startedIntents()
        cta.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(StartRoute.waitFor(3_000) { screen.isFinishing })
        assertTrue(StartRoute.startedIntents().isNotEmpty())
    }

    @Test
    fun aLogOfTenSecondsOrLessOpensTheDeeplinkWithoutTheSheet() {
        val (_, screen) = openAfterALogOf(10)
        assertTrue(StartRoute.waitFor(5_000) { screen.isFinishing })
        assertTrue(StartRoute.startedIntents().isNotEmpty())
        assertTrue(StartRoute.texts(screen).toString(), !StartRoute.texts(screen).contains("Try Snap"))
    }
}
