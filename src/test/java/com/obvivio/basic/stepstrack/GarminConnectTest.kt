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
import com.obvivio.basic.activities.GarminConnectActivity
import com.obvivio.basic.start.StartRoute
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
import org.robolectric.shadows.ShadowDialog

/**
 * The Garmin tracker screen: the steps summary of a user linked to Garmin shows its tracker card, which opens the Garmin
 * screen; its confirmed disconnect unlinks the account on the server and forgets the tracker on the device.
 */
@RunWith(RobolectricTestRunner::class)
class GarminConnectTest {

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

    @Test
    fun aLinkedUserDisconnectsGarmin() {
        val app = ObvivioApp.getInstance()
        val server = StartRoute.prepare()
        val email = "garmin-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        LocalUtils.instance.setGarminConnectionStatus(true)

        val summary = StartRoute.open(Intent(app, StepsSummaryActivity::class.java).putExtra("source", "apps_devices"))
        // The summary of a user linked to a tracker shows its card (the tracker's name), which opens its screen.
        var name: TextView? = null
        assertTrue(StartRoute.waitFor(10_000) {
            name = all(summary.window.decorView, TextView::class.java).firstOrNull { it.text.toString().equals("garmin", true) }
            name != null
        })
        var card: View = name!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        val next = shadowOf(summary).nextStartedActivity
        assertEquals(GarminConnectActivity::class.java.name, next.component?.className)

        val screen = StartRoute.open(next)
        val button = screen.findViewById<TextView>(R.id.btn_connect)
        assertEquals(app.getString(R.string.disconnect_from_garmin_connect), button.text.toString())
        button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(StartRoute.waitFor(10_000) { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(email, server.store.getRecords("tracker_disconnects").last().asJsonObject.get("username").asString)
        assertFalse(LocalUtils.instance.isGarminConnected())
    }
}
