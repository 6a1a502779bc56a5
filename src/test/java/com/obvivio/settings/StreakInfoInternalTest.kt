package com.obvivio.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app version screen's menu: its second item opens the activity log screen (StreakInfoInternalActivity, by class
 * name through the settings actions), which shows the last days' activity and log rows, today first.
 */
@RunWith(RobolectricTestRunner::class)
class StreakInfoInternalTest {

    @After
    fun signOut() {
        StartRoute.closeAll()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun menuSecondItemShowsTheActivityLog() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val version = Robolectric.buildActivity(AppVersionActivity::class.java).setup().get()
        assertTrue(StartRoute.waitFor(5_000) { click(version) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.menuIconDescription)) == true } })
        assertTrue(StartRoute.waitFor(2_000) { click(version) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == app.getString(R.string.secondMenuItem) } == true } })

        val next = shadowOf(app).nextStartedActivity
        assertEquals(StreakInfoInternalActivity::class.java.name, next?.component?.className)
        val screen = StartRoute.open(next)
        val log = screen.findViewById<TextView>(R.id.textView)
        assertTrue(StartRoute.waitFor(5_000) { log.text.isNotEmpty() })
        assertTrue(log.text.toString(), log.text.startsWith(DateUtils2.getDateString(DateUtils2.getCalendar())!! + "\n\nACTIVITY\n"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
    }

    /** Taps the clickable Compose node of [activity]'s windows (its popups too) that holds a node [matches] picks. */
    private fun click(activity: Activity, matches: (SemanticsNode) -> Boolean): Boolean {
        fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun holds(node: SemanticsNode): Boolean = matches(node) || node.children.any { holds(it) }
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val node = windows.flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) } ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        StartRoute.waitFor(500) { false }
        return true
    }
}
