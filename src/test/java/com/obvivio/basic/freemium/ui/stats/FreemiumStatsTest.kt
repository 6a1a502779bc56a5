package com.obvivio.basic.freemium.ui.stats

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The freemium stats sheet opens from its class link, shows the server's stats of the link's feature type, and its CTA opens its deeplink. */
@RunWith(RobolectricTestRunner::class)
class FreemiumStatsTest {

    @After
    fun tearDown() {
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

    @Test
    fun sheetShowsTheFeaturesStatsAndItsCtaOpensTheDeeplink() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "freemiumstats-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("freemium_stats").add("3", JsonParser.parseString("""
            {"header": "Your snaps so far", "subtext": "Two of three free snaps used",
             "stats": [{"title": "2", "subtext": "Snapped", "highlight_color": "#FF8800"}, {"title": "1", "subtext": "Left", "highlight_color": null}],
             "primary_cta": {"text": "Upgrade now", "deeplink": "hmein://activity/MeTabActivity", "bg_color": "#000000", "text_color": "#FFFFFF"}}
        """))

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "FreemiumStatsActivity")!!
        assertEquals(FreemiumStatsActivity::class.java.name, intent.component!!.className)
        StartRoute.startedIntents()
        val screen = Robolectric.buildActivity(FreemiumStatsActivity::class.java, intent.putExtra("feature_type", 3)).setup().get()

        assertTrue(StartRoute.waitFor { StartRoute.texts(screen).contains("Upgrade now") })
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Your snaps so far", "Two of three free snaps used", "2", "Snapped", "1", "Left")))

        val sheet = screen.supportFragmentManager.findFragmentByTag("freemium_stats_fragment") as DialogFragment
        val all = ArrayList<SemanticsNode>()
        nodes(sheet.dialog!!.window!!.decorView, all)
        val cta = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Upgrade now" } == true }
        }
        cta.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(StartRoute.waitFor(3_000) { StartRoute.startedIntents().isNotEmpty() })
    }
}
