package com.obvivio.basic.activities

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The reminder troubleshooting's battery option, once its dialog is accepted, opens the battery help page. */
@RunWith(RobolectricTestRunner::class)
class ReminderBatteryHelpTest {

    @After
    fun reset() {
        StartRoute.closeAll()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun theBatteryOptionOpensTheHelpPage() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit() // (a signed-in user's screens)
        val screen = StartRoute.open(Intent(app, ReminderTroubleShootingActivity::class.java))
        shadowOf(app).clearNextStartedActivities()

        screen.findViewById<View>(R.id.batteryOption).performClick()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.TROUBLESHOOT_MESSAGE_POWER), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartRoute.waitFor(2_000) { !dialog.isShowing } // (the dialog posts its button's answer)
        val next = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(BatteryWebViewActivity::class.java.name, next?.component?.className)

        val page = StartRoute.open(next)
        assertEquals(app.getString(R.string.BATTERY_SETTINGS_TITLE), page.title.toString())
        assertEquals("file:///android_asset/battery.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
