package com.obvivio.basic.activities

import android.app.Activity
import android.os.Environment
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
import com.obvivio.basic.helpers.AppLaunchLibsHandler
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

/** A new user's start on a device with under 200 MB free opens the low-storage warning; "not now" closes it. */
@RunWith(RobolectricTestRunner::class)
class LowStorageWarningTest {

    @Test
    fun aStartWithLittleFreeStorageShowsTheWarning() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // The app's library starter is kept for the process (AppLaunchLibsHandler's instance) with the first test's app,
        // where it registered the activity callbacks that check the storage: this app gets its own, as a new process would.
        val starter = AppLaunchLibsHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val kept = starter.get(null)?.let { h -> h.javaClass.getDeclaredField("app").apply { isAccessible = true }.get(h) }
        if (kept !== app) {
            starter.set(null, null)
            app.appHelper = AppLaunchLibsHandler.create(app)
            app.registerActivityLifecycleCallbacks(app.activityCallbacks)
        }
        // 4 KB blocks: 400 MB on the device, 100 MB of it free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 25_000, 25_000)
        StartRoute.startedIntents()

        StartRoute.launch()
        var shown: android.content.Intent? = null
        assertTrue(StartRoute.waitFor(5_000) {
            shown = shown ?: StartRoute.startedIntents().lastOrNull { it.component?.className == LowStorageWarningActivity::class.java.name }
            shown != null
        })
        val warning = StartRoute.open(shown!!)
        assertFalse(warning.isFinishing) // (a signed-out user sees it: it needs no sign-in)
        assertTrue(StartRoute.describe(warning), StartRoute.texts(warning).contains(app.getString(R.string.lowStorageTitle)))

        click(warning, app.getString(R.string.notNow))
        assertTrue(warning.isFinishing)
    }

    /** Taps the Compose node that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("nothing shows $text: " + StartRoute.describe(activity))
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
