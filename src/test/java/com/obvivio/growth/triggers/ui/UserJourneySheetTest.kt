package com.obvivio.growth.triggers.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.obvivio.base.UiState
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user journey sheet opens from its link with the screen the server holds for it; its CTA opens its deeplink and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class UserJourneySheetTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun openFromLink(screenName: String, layoutType: String): UserJourneySheetActivity {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "journey-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("journey_screens").add(screenName, JsonParser.parseString("""
            {"ui_info": {"heading": "Refresh your diet plan", "sub_heading": "Something new every week",
             "image_url": null, "label_text": null, "layout_type": "$layoutType",
             "options": [{"id": 1, "title": "Pick up your plan", "deeplink": "hmein://activity/MeTabActivity"}]}}
        """))
        StartRoute.startedIntents()
        val link = Uri.parse("hmein://activity/UserJourneySheetActivity?journey_screen_name=$screenName")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: StartRoute.startedIntents().last { it.component != null }
        assertEquals(UserJourneySheetActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(UserJourneySheetActivity::class.java, next).setup().get()
    }

    private fun state(screen: UserJourneySheetActivity) =
        ViewModelProvider(screen)[UserJourneyViewModel::class.java].observeContent().value

    private fun nodes(view: View, out: MutableList<SemanticsNode>) {
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) nodes(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<SemanticsNode>) {
        out.add(node)
        node.children.forEach { collect(it, out) }
    }

    @Test
    fun sheetShowsTheServersScreenAndItsCtaOpensTheDeeplink() {
        val screen = openFromLink("refresh_diet_plan", "layout_1")
        assertTrue(StartRoute.waitFor { state(screen) is UiState.Success && StartRoute.texts(screen).contains("Pick up your plan") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).containsAll(listOf("Refresh your diet plan", "Something new every week")))

        val all = ArrayList<SemanticsNode>()
        nodes(screen.window.decorView, all)
        val cta = all.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Pick up your plan" } == true }
        }
        StartRoute.startedIntents()
        cta.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(3_000) { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertTrue(StartRoute.startedIntents().isNotEmpty())
    }

    @Test
    fun aLayoutOtherThanLayoutOneShowsTheErrorWithRetry() {
        val screen = openFromLink("refresh_diet_plan_v2", "layout_2")
        assertTrue(StartRoute.waitFor { state(screen) is UiState.Error && StartRoute.texts(screen).contains("Retry") })
        assertTrue(StartRoute.texts(screen).toString(), StartRoute.texts(screen).contains("Error message"))
    }
}
