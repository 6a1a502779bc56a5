package com.ixvatia.plan_detail.plans_tab.tab

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation3.AuthGate
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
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

/** The plans tab opens from its class link and shows the plans and prices the server keeps; tapping a plan's buy button leaves the user unpaid. */
@RunWith(RobolectricTestRunner::class)
class PlansTabTest {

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
    fun plansTabShowsTheStoredPlansAndABuyTapLeavesTheUserUnpaid() {
        val server = StartRoute.prepare()
        val tag = System.nanoTime()
        StartRoute.signIn(StartRoute.newUserStart(), server, "planstab-$tag@example.com", registered = true)
        val tab = JsonParser.parseString("""
            {"tab_title": "Plans",
             "plan_section": {"order_number": 1, "title": "Our plans $tag",
               "tabs": [{"id": "a", "name": "Coach", "sub_text": "Diet", "image_url": ""}],
               "plans": [{"id": "p$tag", "image_url": "", "name": "Coach Plan $tag", "sub_text": "A coach for you",
                          "price_info": "Rs 1,999 / month", "cta_text": "Buy $tag", "cta_deeplink": "https://example.com/buy/$tag",
                          "tags": [{"icon_url": "", "text": "Most popular"}]}]}}
        """).asJsonObject
        server.store.setting("plans_tab").entrySet().clear()
        tab.entrySet().forEach { server.store.setting("plans_tab").add(it.key, it.value) }

        val intent = AuthGate.createDeepLinkIntent(ObvivioApp.getInstance(), "PlansTabActivity")!!
        assertEquals(PlansTabActivity::class.java.name, intent.component!!.className)
        while (shadowOf(ObvivioApp.getInstance()).nextStartedActivity != null) Unit // the sign-in's own screens
        val screen = Robolectric.buildActivity(PlansTabActivity::class.java, intent).setup().get()

        assertTrue(StartRoute.describe(screen), StartRoute.waitFor { StartRoute.texts(screen).contains("Coach Plan $tag") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).containsAll(listOf("Our plans $tag", "Rs 1,999 / month", "Buy $tag")))

        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val buy = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Buy $tag" } == true }
        }
        buy.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(2_000) { false }
        assertFalse(ObvivioApp.getInstance().profile.isPaidUser)
    }
}
