package com.obvivio.basic.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.featureflags2.FeatureFlagPreferences
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The settings screen's account row opens account settings by name (CoachScreenPresenter.trackScreen, with the
 * "source" extra); its troubleshoot row opens the troubleshooting screen, whose rows clear caches and open the
 * reminder troubleshooting screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    @After
    fun signOut() {
        StartRoute.closeAll()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun accountRowLeadsToTroubleshooting() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        StartRoute.startedIntents()
        val account = StartRoute.open(
            Intent().setClassName(app, "com.obvivio.basic.activities.AccountSettingsActivity").putExtra("source", "settings")
        )
        val texts = StartRoute.texts(account)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.troubleshoot)))

        click(account, app.getString(R.string.troubleshoot))
        val troubleshoot = shadowOf(app).nextStartedActivity
        assertEquals(TroubleShootingActivity::class.java.name, troubleshoot.component?.className)
        val screen = StartRoute.open(troubleshoot)

        click(screen, app.getString(R.string.troubleshoot_clear_points))
        assertEquals(app.getString(R.string.troubleshoot_done), ShadowToast.getTextOfLatestToast())

        click(screen, app.getString(R.string.troubleshoot_reminders))
        assertEquals(ReminderTroubleShootingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** Deleting the account on the web: its row opens the deletion page, whose logout link returns RESULT_OK. */
    @Test
    fun deleteAccountRowOpensTheWebDeletionPage() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        FeatureFlagPreferences.getInstance().editor().putBoolean("delete_account", true).putBoolean("web_delete_account", true).commit()
        try {
            val account = StartRoute.open(Intent().setClassName(app, "com.obvivio.basic.activities.AccountSettingsActivity"))
            click(account, app.getString(R.string.deleteAccount))
            val asked = shadowOf(account).nextStartedActivityForResult
            assertEquals(DeleteWebViewActivity::class.java.name, asked.intent.component?.className)
            val page = StartRoute.open(asked.intent)
            val web = page.findViewById<WebView>(R.id.webViewId)

            // The page loads once safe browsing starts (which Robolectric's WebView never answers). Its logout link (an
            // app link) closes it with RESULT_OK, on which account settings logs out (not run here: the logout closes
            // the process's Koin and kills the process).
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "hmein://activity/logout")
            assertTrue(page.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        } finally {
            FeatureFlagPreferences.getInstance().editor().remove("delete_account").remove("web_delete_account").commit()
        }
    }

    /** Taps the Compose row that shows [text] (the clickable node holding it). */
    private fun click(activity: Activity, text: String) {
        val node = find(activity.window.decorView, text) ?: throw AssertionError("no row shows $text: " + StartRoute.texts(activity))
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
