package com.obvivio.smart_scale

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.profile_units.HeightUnit
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The smart scale set-up past its intro: the user confirms the scale arrived, gives age, gender and height (kept in
 * the profile the scale's readings are worked out for) and goes on to the scale's connect intro.
 */
@RunWith(RobolectricTestRunner::class)
class GarbeRioUserInfoTest {

    /** The flag and the profile (its age, gender, height and unit) outlive the test in the process. */
    @After
    fun cleanUp() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("smart_scale", false).commit()
        ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun confirmedDetailsAreKeptAndTheConnectIntroFollows() {
        val profile = ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile()
        profile.setApiKey("key").commit()
        profile.setHeightUnit(HeightUnit.CM).commit()
        FeatureFlagPreferences.getInstance().editor().putBoolean("smart_scale", true).commit()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        GarbeRioSheetActivity.start(host, "weight_screen")
        val sheet = Robolectric.buildActivity(GarbeRioSheetActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        sheet.findViewById<android.view.View>(R.id.btnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.findViewById<EditText>(R.id.basicInfoInputFirst).setText("34")
        sheet.findViewById<EditText>(R.id.basicInfoInputSecond).setText("170")
        sheet.findViewById<RadioButton>(R.id.basicInfoRadioSecond).isChecked = true
        sheet.findViewById<android.view.View>(R.id.basicInfoButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = sheet.supportFragmentManager.fragments.map { it.javaClass.simpleName }
        assertTrue(shown.toString(), shown.contains("GarbeRioConnectIntroFragment"))
        assertEquals("34", profile.ageWithoutDoB)
        assertEquals("female", profile.gender)
        assertEquals(170f, profile.height, 0.5f)
    }
}
