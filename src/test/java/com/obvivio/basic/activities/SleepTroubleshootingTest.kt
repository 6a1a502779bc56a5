package com.obvivio.basic.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.persistence.GoogleFitPrefs as GoogleFitPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The troubleshooting screen's Google Fit sleep row opens the sleep troubleshooting, whose toggle turns the server queries on. */
@RunWith(RobolectricTestRunner::class)
class SleepTroubleshootingTest {

    @After
    fun reset() {
        GoogleFitPreferences.getInstance().setServerQueriesEnabled(false).applyChanges()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun theSleepRowsToggleTurnsServerQueriesOn() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit() // (a signed-in user's screens)
        GoogleFitPreferences.getInstance().setServerQueriesEnabled(false).applyChanges()
        val troubleshooting = StartRoute.open(Intent(app, TroubleShootingActivity::class.java))
        shadowOf(app).clearNextStartedActivities()

        click(troubleshooting, app.getString(R.string.troubleshoot_google_fit_sleep))
        val next = shadowOf(troubleshooting).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(SleepTroubleshootingActivity::class.java.name, next?.component?.className)
        val screen = StartRoute.open(next)
        val toggle = screen.findViewById<Button>(R.id.toggleButton)
        assertEquals(app.getString(R.string.SLEEP_TOGGLE_OFF_TEXT), toggle.text.toString())

        toggle.performClick()
        assertEquals(true, GoogleFitPreferences.getInstance().isServerQueriesEnabled())
        assertEquals(app.getString(R.string.SLEEP_TOGGLE_ON_TEXT), toggle.text.toString())
    }

    /** Taps the Compose row that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("no row shows $text: " + StartRoute.describe(activity))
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
