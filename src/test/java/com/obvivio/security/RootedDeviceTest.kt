package com.obvivio.security

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On a rooted device with the block dialog on, a starting screen opens the blocking screen; a signed-out user's OK closes the app. */
@RunWith(RobolectricTestRunner::class)
class RootedDeviceTest {

    @Test
    fun rootedDeviceIsBlocked() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val flags = FeatureFlagPreferences.getInstance()
        flags.editor().putBoolean("is_root_block_dialog_enabled", true).commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val next = try {
            // what the app's activity callbacks run as each screen starts, for a signed-out user on a device found rooted
            ObvivioUtils.checkAndShowRootDetectDialog(host, flags, false, true)
            shadowOf(host).nextStartedActivity
        } finally {
            // the flag store and the detection outlive this test in the process: later tests run on a device taken as not rooted
            flags.editor().putBoolean("is_root_block_dialog_enabled", false).commit()
            ObvivioUtils.isPreviouslyRootDetected = false
        }
        assertEquals(RootedDeviceActivity::class.java.name, next.component?.className)

        val activity = Robolectric.buildActivity(RootedDeviceActivity::class.java, next).setup().get()
        val ok = activity.findViewById<TextView>(R.id.tvSubtitle)
        assertEquals(app.getString(R.string.okLabel), ok.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvTitle).visibility)

        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
