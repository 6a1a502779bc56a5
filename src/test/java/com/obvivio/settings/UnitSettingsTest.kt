package com.obvivio.settings

import android.app.Activity
import android.content.Intent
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
import com.obvivio.basic.start.StartRoute
import com.obvivio.profile_units.WeightUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/**
 * The settings screen's units row opens the unit settings; switching the weight row to pounds and saving stores the
 * unit on the server and in the profile (the height stays), then the app restarts with it.
 */
@RunWith(RobolectricTestRunner::class)
class UnitSettingsTest {

    @After
    fun logOut() {
        ShadowProcess.clearKilledProcesses()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun weightInPoundsIsSaved() {
        val server = StartRoute.prepare()
        val email = "units-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val heightBefore = app.profile.heightUnit
        StartRoute.startedIntents()
        val settings = StartRoute.open(Intent(app, SettingsActivity::class.java))

        click(settings, app.getString(R.string.unitsAndMeasures))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UnitSettingsActivity::class.java.name, intent.component?.className)
        val units = StartRoute.open(intent)
        click(units, app.getString(R.string.firstUnitOptionOne))
        click(units, app.getString(R.string.saveLabel))

        assertTrue(StartRoute.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.unitsUpdatedMessage) })
        assertEquals(WeightUnit.POUNDS.value, server.store.findUser(email)!!.profile.get("weight_unit").asInt)
        assertEquals(WeightUnit.POUNDS, app.profile.weightUnit)
        assertEquals(heightBefore, app.profile.heightUnit)
        assertTrue(StartRoute.waitFor(3_000) { ShadowProcess.wasKilled(android.os.Process.myPid()) })
    }

    /** Taps the Compose node that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("nothing shows $text: " + StartRoute.texts(activity))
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
