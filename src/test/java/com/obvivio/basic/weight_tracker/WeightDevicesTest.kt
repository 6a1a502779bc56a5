package com.obvivio.basic.weight_tracker

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.google.gson.JsonParser
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.weight_tracker.presenter.activity.WeightAppsAndDeviceActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The weight tracker's connect-devices menu item (shown with the Omron flag) opens the apps and devices screen; a user
 * whose Omron scale is linked disconnects it there, and the server and the screen then say it is not connected.
 */
@RunWith(RobolectricTestRunner::class)
class WeightDevicesTest {

    @After
    fun logOut() {
        FeatureFlagPreferences.getInstance().editor().remove("omron_tracker_enabled").commit()
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aLinkedOmronScaleIsDisconnected() {
        val server = StartRoute.prepare()
        val email = "weight.devices-${System.nanoTime()}@example.com"
        StartRoute.signIn(StartRoute.newUserStart(), server, email, registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // the user linked the scale on Omron's page earlier: the server's profile extras and the app's say so
        val extras = server.store.findUser(email)!!.extras.apply {
            add("all_info", JsonParser.parseString("""{"allergies": [], "cuisines": [], "diet_preference": [], "primary_goals": [],
                "medical_conditions": [], "medical_conditions_info": []}"""))
            add("data", JsonParser.parseString("""{"show_rewards_and_winners": false, "show_healthy_suggestions": false,
                "can_create_team": false, "connected_weight_tracker": "omron"}"""))
        }
        ProfileExtrasPref.getInstance().setConnectedWeightTracker("omron")
        FeatureFlagPreferences.getInstance().editor().putBoolean("omron_tracker_enabled", true).commit()
        StartRoute.startedIntents()

        val tracker = Robolectric.buildActivity(WeightTrackerActivity::class.java, WeightTrackerActivity.createIntent(app, "dashboard"))
            .setup().visible().get()
        val toolbar = tracker.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(StartRoute.waitFor { toolbar.menu.findItem(R.id.menuConnectDevices)?.isVisible == true })
        // a kg user's unit items offer pounds only
        assertEquals(listOf(false, true), listOf(R.id.menu_unit_kg, R.id.menu_unit_lbs).map { toolbar.menu.findItem(it).isVisible })
        tracker.onOptionsItemSelected(toolbar.menu.findItem(R.id.menuConnectDevices))
        val intent = shadowOf(tracker).nextStartedActivity
        assertEquals(WeightAppsAndDeviceActivity::class.java.name, intent.component?.className)

        val screen = StartRoute.open(intent)
        assertTrue(StartRoute.texts(screen).contains(app.getString(R.string.connectedSubtitle)))
        find(screen.window.decorView, app.getString(R.string.disconnect))!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(StartRoute.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.deviceDisconnectedMessage) })
        assertFalse(extras.getAsJsonObject("data").has("connected_weight_tracker"))
        assertEquals("omron", server.store.getRecords("tracker_disconnects").last().asJsonObject.get("tracker").asString)
        val texts = StartRoute.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.notConnectedSubtitle), app.getString(R.string.connect))))
    }

    private fun find(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
