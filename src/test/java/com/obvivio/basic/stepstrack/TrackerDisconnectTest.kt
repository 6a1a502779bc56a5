package com.obvivio.basic.stepstrack

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.FitbitConnectActivity
import com.obvivio.basic.activities.GarminConnectActivity
import com.obvivio.basic.activities.GoogleFitConnectActivity
import com.obvivio.basic.persistence.GoogleFitPreference
import com.obvivio.basic.s_health.SamsungHealthConnectActivity
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.LocalUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.shadows.ShadowDialog

/**
 * The tracker screens: the steps summary of a user linked to a tracker (Garmin, Samsung Health, Google Fit) shows its card, which
 * opens the tracker's screen; its confirmed disconnect unlinks it on the server and forgets the tracker on the device.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerDisconnectTest {

    @Before
    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    private fun <T : View> all(root: View, type: Class<T>, out: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(root)) out += type.cast(root)!!
        if (root is ViewGroup) for (i in 0 until root.childCount) all(root.getChildAt(i), type, out)
        return out
    }

    /** Opens the steps summary of the signed-in user and taps its tracker card (the card shows the tracker's [name]). */
    private fun openFromTrackerCard(name: String): Intent {
        val app = ObvivioApp.getInstance()
        val summary = StartRoute.open(Intent(app, StepsSummaryActivity::class.java).putExtra("source", "apps_devices"))
        var label: TextView? = null
        assertTrue(StartRoute.waitFor(10_000) {
            label = all(summary.window.decorView, TextView::class.java).firstOrNull { it.text.toString().equals(name, true) }
            label != null
        })
        var card: View = label!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        return shadowOf(summary).nextStartedActivity
    }

    @Test
    fun aLinkedUserDisconnectsGarmin() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "garmin-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setGarminConnectionStatus(true)

        val next = openFromTrackerCard("garmin")
        assertEquals(GarminConnectActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val button = screen.findViewById<TextView>(R.id.btn_connect)
        assertEquals(app.getString(R.string.disconnect_from_garmin_connect), button.text.toString())
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val sent = server.store.getRecords("tracker_disconnects").last().asJsonObject
        assertEquals(listOf(email, "garmin"), listOf(sent.get("username").asString, sent.get("tracker").asString))
        assertFalse(LocalUtils.instance.isGarminConnected())
    }

    @Test
    fun aLinkedUserDisconnectsFitbit() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "fitbit-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setFitbitConnected(true)

        val next = openFromTrackerCard("fitbit")
        assertEquals(FitbitConnectActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val button = screen.findViewById<TextView>(R.id.btn_connect)
        assertEquals(app.getString(R.string.disconnect_from_fitbit), button.text.toString())
        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })
        assertTrue(server.store.getRecords("tracker_disconnects").any {
            it.asJsonObject.get("username").asString == email && it.asJsonObject.get("tracker").asString == "fitbit" })
        assertFalse(LocalUtils.instance.isFitBitConnected())
    }

    @Test
    fun aLinkedUserDisconnectsSamsungHealth() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "shealth-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setConnectedActivityTracker(ActivityTracker.S_HEALTH)

        val next = openFromTrackerCard(app.getString(R.string.samsung_health))
        assertEquals(SamsungHealthConnectActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val action = screen.findViewById<TextView>(R.id.guidelineToolbarInactive)
        assertEquals(app.getString(R.string.disconnect), action.text.toString())
        action.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Samsung Health isn't installed on the test device: once unlinked, the screen offers to install it.
        assertTrue(StartRoute.waitFor(10_000) { action.text.toString() != app.getString(R.string.disconnect) })
        val sent = server.store.getRecords("tracker_disconnects").last().asJsonObject
        assertEquals(listOf(email, "pedometer"), listOf(sent.get("username").asString, sent.get("tracker").asString))
        assertFalse(LocalUtils.instance.isSHealthConnected())
    }
    @Test
    fun aLinkedUserDisconnectsGoogleFit() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "gfit-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setConnectedActivityTracker(ActivityTracker.GOOGLE_FIT)
        GoogleFitPreference.getInstance().setStepsConnected(true).applyChanges()

        val next = openFromTrackerCard("Google Fit")
        assertEquals(GoogleFitConnectActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val disconnect = screen.findViewById<TextView>(R.id.disconnect_google_fit_button)
        val connect = screen.findViewById<TextView>(R.id.connect_google_fit_button)
        assertEquals(app.getString(R.string.disconnect), disconnect.text.toString())
        disconnect.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Unlinked on the server, the screen offers to connect again and the device no longer syncs Fit's steps.
        assertTrue(StartRoute.waitFor(10_000) { connect.visibility == View.VISIBLE })
        assertEquals(View.GONE, disconnect.visibility)
        val sent = server.store.getRecords("tracker_disconnects").last().asJsonObject
        assertEquals(listOf(email, "pedometer"), listOf(sent.get("username").asString, sent.get("tracker").asString))
        assertFalse(GoogleFitPreference.getInstance().isStepsConnected())
    }
}
