package com.obvivio.smart_scale

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The smart scale sheet (opened from the weight entry) closes while the scale flag is off; with it on, a scale never paired starts at the intro. */
@RunWith(RobolectricTestRunner::class)
class GarbeRioSheetTest {

    /** The signed-in profile outlives the test in the process: later tests start signed out. */
    @After
    fun signOut() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    @Test
    fun introShowsWhenTheScaleIsEnabled() {
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey("key").commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        GarbeRioSheetActivity.start(host, "weight_screen")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(GarbeRioSheetActivity::class.java.name, intent.component?.className)

        val closed = Robolectric.buildActivity(GarbeRioSheetActivity::class.java, intent).setup().get()
        assertTrue(closed.isFinishing)

        FeatureFlagPreferences.getInstance().editor().putBoolean("smart_scale", true).commit()
        val sheet = try {
            Robolectric.buildActivity(GarbeRioSheetActivity::class.java, intent).setup().get().also {
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            FeatureFlagPreferences.getInstance().editor().putBoolean("smart_scale", false).commit()
        }
        val shown = sheet.supportFragmentManager.fragments.map { it.javaClass.simpleName }
        assertTrue(shown.toString(), shown.contains("GarbeRioIntroFragment"))
    }
}
