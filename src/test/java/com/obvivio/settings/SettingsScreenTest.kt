package com.obvivio.settings

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.ActivityUrlHandler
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
import org.robolectric.shadows.ShadowDialog

/**
 * The more tab's settings link opens the settings screen, whose rows the settings actions (Koin's CoachScreenPresenter,
 * SettingsInteractor) decide; its app version row opens the app version screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun settingsLinkShowsRowsAndAppVersion() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val link = Uri.parse("hmein://activity/AppSettings")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.unitsAndMeasures)))
        // communication settings are on unless the server turns them off; the dark mode flag is off
        assertTrue(texts.contains(app.getString(R.string.communicationSettings)))
        assertFalse(texts.contains(app.getString(R.string.themeSettings)))
        // an unpaid user has no invoice to ask for, and no open source page is configured
        assertFalse(texts.contains(app.getString(R.string.emailInvoice)))
        assertEquals(3, listOf(R.string.aboutUs, R.string.appVersion, R.string.privacyPolicy)
            .count { texts.contains(app.getString(it)) })

        click(screen, app.getString(R.string.appVersion))
        val version = shadowOf(app).nextStartedActivity
        assertEquals(AppVersionActivity::class.java.name, version.component?.className)
    }

    /** Refresh fetches everything again behind a progress dialog; the refreshed event the settings actions hear closes it. */
    @Test
    fun refreshShowsProgressUntilRefreshed() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val screen = StartRoute.open(Intent(app, SettingsActivity::class.java))

        click(screen, app.getString(R.string.refresh))
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(app.getString(R.string.refreshing_data), shadowOf(dialog).message?.toString())
        assertTrue(StartRoute.waitFor(10_000) { !dialog.isShowing })
    }

    /** Taps the Compose row that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("no row shows $text")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(1_000) { false }
    }

    private fun find(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return node
        for (child in node.children) find(child, text)?.let { return it }
        return null
    }
}
