package com.obvivio.basic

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
import app.di.koin.KoinHostImpl
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The settings' log out, confirmed in its dialog: the user's data is wiped, the user is signed out and the app starts
 * again at its launcher.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutFromSettingsTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    @After
    fun reset() {
        StartRoute.closeAll()
        // The wipe closes Koin before the restart (on a device the process then ends): started anew as the app starts it,
        // for the tests after this one (a test's app finds Koin started and keeps it, as it finds it after any other test).
        GlobalContext.stopKoin()
        for (field in listOf("koin", "koinApplication")) KoinHostImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(KoinHostImpl, null)
        com.obvivio.base.BaseApplication::class.java.getDeclaredMethod("initKoin").apply { isAccessible = true }.invoke(app)
        // so do the databases that the wipe closed and that the app keeps one per process
        for (db in listOf(com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase::class.java, com.obvivio.basic.analytics.data.HmeAnalyticsDatabase::class.java))
            db.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        if (app.profile.isSignedIn) app.logoutAndClearProfile()
    }

    @Test
    fun confirmedLogOutSignsOutAndRestartsAtTheLauncher() {
        val server = StartRoute.prepare()
        StartRoute.signIn(StartRoute.newUserStart(), server, "logout-${System.nanoTime()}@example.com", registered = true)
        val settings = StartRoute.open(Intent(app, SettingsActivity::class.java))
        StartRoute.startedIntents()
        click(settings, app.getString(R.string.logOut))
        val dialog = StartRoute.open(StartRoute.startedIntents().last { it.component?.className == LogoutDialogActivity::class.java.name })
                as LogoutDialogActivity
        val buttons = dialog.binding.sectionBinding
        assertTrue(StartRoute.waitFor { buttons.root.visibility == View.VISIBLE })
        buttons.positiveButton.performClick()

        val started = ArrayList<Intent>()
        assertTrue(StartRoute.waitFor(30_000) {
            started += StartRoute.startedIntents()
            started.any { it.component?.className == LaunchActivity::class.java.name }
        })
        assertFalse(app.profile.isSignedIn)
        assertNotEquals(app.getString(R.string.logout_error), ShadowToast.getTextOfLatestToast())
        // the launcher starts in a new task that replaces the old one, so back leads to no signed-in screen
        val restart = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertTrue(started.toString(), started.any { it.component?.className == LaunchActivity::class.java.name && it.flags and restart == restart })
    }

    /** Taps the Compose row that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        var node = find(activity.window.decorView, text) ?: throw AssertionError("no row shows $text")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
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
