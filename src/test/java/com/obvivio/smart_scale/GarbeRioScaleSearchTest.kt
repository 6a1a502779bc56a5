package com.obvivio.smart_scale

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A user whose scale was set up before opens the smart scale sheet with location on: the sheet goes straight to
 * connecting and searches for the scale; when none answers within its 25 seconds, it shows the timeout screen.
 */
@RunWith(RobolectricTestRunner::class)
class GarbeRioScaleSearchTest {

    /** The flag, the scale's stored state and the profile outlive the test in the process. */
    @After
    fun cleanUp() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("smart_scale", false).commit()
        GarbeRioPref.getInstance().clear()
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun noScaleFoundShowsTheTimeout() {
        val sheet = openSheet(BluetoothAdapter.STATE_ON)
        assertNotNull(sheet.supportFragmentManager.findFragmentByTag("SmartScaleConnectFragment"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26))
        assertNotNull(sheet.supportFragmentManager.findFragmentByTag("SmartScaleTimeoutFragment"))
    }

    /** With Bluetooth off the sheet asks to turn it on; once the system has, it goes on to connect. */
    @Test
    fun bluetoothOffIsTurnedOnBeforeConnecting() {
        val sheet = openSheet(BluetoothAdapter.STATE_OFF)
        sheet.findViewById<android.view.View>(R.id.btnEnableBluetooth).performClick()
        val asked = shadowOf(sheet).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.action)

        shadowOf(bluetooth()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(sheet).receiveResult(asked.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(sheet.supportFragmentManager.findFragmentByTag("SmartScaleConnectFragment"))
    }

    private fun bluetooth() = ApplicationProvider.getApplicationContext<ObvivioApp>().getSystemService(BluetoothManager::class.java).adapter

    /** Opens the sheet as the weight entry does, location on and granted, Bluetooth in [bluetoothState]. */
    private fun openSheet(bluetoothState: Int): GarbeRioSheetActivity {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        FeatureFlagPreferences.getInstance().editor().putBoolean("smart_scale", true).commit()
        GarbeRioPref.getInstance().setGarbeRioConnected().applyChanges()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(bluetooth()).setState(bluetoothState)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GarbeRioSheetActivity.start(host, "weight_screen")
        val sheet = Robolectric.buildActivity(GarbeRioSheetActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }
}
