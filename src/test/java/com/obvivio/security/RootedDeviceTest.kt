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

/** On a rooted device with the block dialog on, any screen that starts opens the blocking screen; a signed-out user's OK closes the app. */
@RunWith(RobolectricTestRunner::class)
class RootedDeviceTest {

    @Test
    fun rootedDeviceIsBlocked() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        FeatureFlagPreferences.getInstance().editor().putBoolean("is_root_block_dialog_enabled", true).commit()
        ObvivioUtils.isPreviouslyRootDetected = true

        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val next = shadowOf(app).nextStartedActivity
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
