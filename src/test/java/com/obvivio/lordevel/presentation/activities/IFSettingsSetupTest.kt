package com.obvivio.lordevel.presentation.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.UiState
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.lordevel.presentation.viewmodels.IFSettingsViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The IF settings screen (the IF home's settings icon) and the plan setup it opens: without a plan the settings
 * screen prompts to set one up; a plan chosen on the setup screen, with the start of its fast picked on its time step,
 * is set up with the server, the review/success
 * screen follows, and the settings screen then shows that plan.
 */
@RunWith(RobolectricTestRunner::class)
class IFSettingsSetupTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aPlanChosenOnTheSetupScreenIsWhatTheSettingsScreenThenShows() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "if-settings-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("if_plans").apply {
            addProperty("header", "Pick a fasting plan")
            add("plans", JsonParser.parseString(
                """[{"id": 7, "display_name": "Plan 16:8", "plan_schedule": "8 PM - 12 PM", "description": "Fast 16 hours",
                   "fasting_hours": 16, "eating_hours": 8, "theme_color": "#FF7043"}]"""))
        }

        // The IF home opens from its link, as the app routes a server's deep link.
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/IFHomeActivity"))).setup().get()
        val home = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(IFHomeActivity::class.java.name, home.component?.className)

        val homeScreen = StartRoute.open(home)

        // No plan yet: the settings screen (the home's settings icon) asks to set one up (the server's "noActiveFastingPlan").
        IFSettingsActivity.start(homeScreen)
        val settings = StartRoute.open(StartRoute.startedIntents().last())
        val state = ViewModelProvider(settings as IFSettingsActivity)[IFSettingsViewModel::class.java].ifSettingsState
        assertTrue(StartRoute.waitFor(10_000) { (state.value as? UiState.Error)?.errorCode == 101 })
        assertTrue(StartRoute.texts(settings).toString(), StartRoute.texts(settings).contains("No active fasting plan."))

        // The setup screen lists the server's plans; the plan ticked and "Set Up Fast" tapped, its time step takes the
        // start of the fast (8 PM in the time picker), and its save sets the plan up; the success screens follow.
        IFSetupActivity.start(settings, "if_settings_screen")
        val setup = StartRoute.open(StartRoute.startedIntents().last())
        assertTrue(StartRoute.waitFor(10_000) { StartRoute.texts(setup).contains("Plan 16:8") })
        assertTrue(click(setup, "Plan 16:8"))
        StartRoute.waitFor(500) { false }
        assertTrue(click(setup, "Set Up Fast"))
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(setup).contains("Click to select") })
        assertTrue(click(setup, "Click to select"))
        StartRoute.waitFor(500) { false }
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        picker.findViewById<android.widget.TimePicker>(com.obvivio.basic.R.id.timePicker).apply { hour = 20; minute = 0 }
        picker.findViewById<View>(com.obvivio.basic.R.id.btnConfirm).performClick()
        assertTrue(StartRoute.waitFor(5_000) { StartRoute.texts(setup).any { it.startsWith("Your eating time will be") } })
        assertTrue(click(setup, "Start fasting timer"))
        assertTrue(StartRoute.waitFor(10_000) { setup.isFinishing })
        assertEquals(IFReviewAndSuccessScreenActivity::class.java.name,
            StartRoute.startedIntents().lastOrNull()?.component?.className)

        // The settings screen now shows the plan set up.
        IFSettingsActivity.start(homeScreen)
        val again = StartRoute.open(StartRoute.startedIntents().last()) as IFSettingsActivity
        val shown = ViewModelProvider(again)[IFSettingsViewModel::class.java].ifSettingsState
        assertTrue(StartRoute.waitFor(10_000) { shown.value is UiState.Success })
        assertEquals(16, (shown.value as UiState.Success).data.first.planInfo?.fastingHours)
        assertEquals(20 * 60, (shown.value as UiState.Success).data.first.fastingStartsAt)
    }

    companion object {
        /** Taps the clickable Compose node of [activity] that holds the text [text]. */
        fun click(activity: Activity, text: String): Boolean {
            fun holds(node: SemanticsNode): Boolean =
                text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } || node.children.any { holds(it) }
            fun find(node: SemanticsNode): SemanticsNode? =
                node.children.firstNotNullOfOrNull { find(it) }
                    ?: node.takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null && holds(node) }
            fun roots(view: View): List<RootForTest> =
                (if (view is RootForTest) listOf(view) else emptyList()) +
                    (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
            val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false
        }
    }
}
