package com.obvivio.lordevel.presentation.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.obvivio.base.UiState
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.start.StartRoute
import com.obvivio.lordevel.data.IFPlanUpdateBody
import com.obvivio.lordevel.presentation.activities.IFSettingsSetupTest.Companion.click
import com.obvivio.lordevel.presentation.viewmodels.IFSettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import valtaria.ValtaRiaRepository

/**
 * Changes on the IF settings screen (the IF home's settings icon) for a user with a plan: a fasting time picked and
 * saved is the plan's time on the server, and the fasting switch's disable sheet turns the plan off; the review screen
 * follows either, and the settings screen then shows the change.
 */
@RunWith(RobolectricTestRunner::class)
class IFSettingsChangeTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aTimePickedAndSavedIsThePlansTime() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val home = homeWithAPlan()
        val settings = openSettings(home)
        assertTrue(click(settings, app.getString(R.string.timeRangeLabel)))
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<TimePicker>(R.id.timePicker).apply { hour = 20; minute = 0 }
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(StartRoute.waitFor(5_000) { click(settings, "Save") })
        assertTrue(StartRoute.waitFor(10_000) { settings.isFinishing })
        assertEquals(IFReviewAndSuccessScreenActivity::class.java.name, StartRoute.startedIntents().lastOrNull()?.component?.className)

        val shown = ViewModelProvider(openSettings(home))[IFSettingsViewModel::class.java].ifSettingsState.value
        assertEquals(20 * 60, (shown as UiState.Success).data.first.fastingStartsAt)
    }

    @Test
    fun theDisableSheetsTurnOffEndsThePlan() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val home = homeWithAPlan()
        val settings = openSettings(home)
        assertTrue(StartRoute.describe(settings), toggleSwitch(settings))
        assertTrue(StartRoute.describe(settings), StartRoute.waitFor(5_000) { click(settings, app.getString(R.string.disable_primary_cta)) })
        assertTrue(StartRoute.waitFor(10_000) { settings.isFinishing })
        assertEquals(IFReviewAndSuccessScreenActivity::class.java.name, StartRoute.startedIntents().lastOrNull()?.component?.className)

        IFSettingsActivity.start(home)
        val again = StartRoute.open(StartRoute.startedIntents().last()) as IFSettingsActivity
        val shown = ViewModelProvider(again)[IFSettingsViewModel::class.java].ifSettingsState
        assertTrue(StartRoute.waitFor(10_000) { (shown.value as? UiState.Error)?.errorCode == 101 })
        assertTrue(StartRoute.texts(again).toString(), StartRoute.texts(again).contains("No active fasting plan."))
    }

    /** A signed-in user's IF home, with a 16:8 plan set up as the setup screen does it (IFSettingsSetupTest goes through it). */
    private fun homeWithAPlan(): Activity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "if-settings-${System.nanoTime()}@example.com", registered = true)
        server.store.setting("if_plans").add("plans", JsonParser.parseString(
            """[{"id": 7, "display_name": "Plan 16:8", "fasting_hours": 16, "eating_hours": 8}]"""))
        runBlocking { ValtaRiaRepository().patchUserPlan(IFPlanUpdateBody(planId = 7, isActive = true)) }
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("hmein://activity/IFHomeActivity"))).setup().get()
        return StartRoute.open(shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
    }

    /** The settings screen (the home's settings icon), once its plan is in. */
    private fun openSettings(home: Activity): IFSettingsActivity {
        IFSettingsActivity.start(home)
        val settings = StartRoute.open(StartRoute.startedIntents().last()) as IFSettingsActivity
        val state = ViewModelProvider(settings)[IFSettingsViewModel::class.java].ifSettingsState
        assertTrue(StartRoute.waitFor(10_000) { state.value is UiState.Success })
        return settings
    }

    /** Taps the switch (the Compose node with a toggle state) on [activity]'s screen. */
    private fun toggleSwitch(activity: IFSettingsActivity): Boolean {
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            ?: node.children.firstNotNullOfOrNull { find(it) }
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        return node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }
}
