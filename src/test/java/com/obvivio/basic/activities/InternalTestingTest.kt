package com.obvivio.basic.activities

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.feeds.activity.FeedsTestActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.settings.AppVersionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The settings' app version screen opens the internal testing dialog on the fourth tap of its version info; the dialog
 * shows the REST host, and its Firebase button opens the test screens' list, whose feeds button opens the feeds test.
 */
@RunWith(RobolectricTestRunner::class)
class InternalTestingTest {

    @After
    fun signOut() {
        StartRoute.closeAll()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun fourthVersionTapOpensInternalTesting() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val version = Robolectric.buildActivity(AppVersionActivity::class.java).setup().get()
        val info: (SemanticsNode) -> Boolean = { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains("Build Timestamp") } == true }
        assertTrue(StartRoute.waitFor(5_000) { click(version, info) })
        repeat(3) { assertTrue(click(version, info)) }

        val next = shadowOf(app).nextStartedActivity
        assertEquals(InternalTestingActivity::class.java.name, next?.component?.className)
        val dialog = StartRoute.open(next)
        dialog.findViewById<View>(R.id.btn_show_host).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Host: "))

        dialog.findViewById<View>(R.id.btn_test_firebase).performClick()
        val list = StartRoute.open(shadowOf(dialog).nextStartedActivity)
        assertTrue(list is InternalFirebaseTestingActivity)
        list.findViewById<View>(R.id.btn_test_feeds).performClick()
        assertEquals(FeedsTestActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)
    }

    /** Taps the clickable Compose node of [activity]'s windows that holds a node [matches] picks. */
    private fun click(activity: Activity, matches: (SemanticsNode) -> Boolean): Boolean {
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun holds(node: SemanticsNode): Boolean = matches(node) || node.children.any { holds(it) }
        val node = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) } ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(100) { false }
        return true
    }
}
