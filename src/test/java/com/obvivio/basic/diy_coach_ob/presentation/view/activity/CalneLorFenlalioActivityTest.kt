package com.obvivio.basic.diy_coach_ob.presentation.view.activity

import android.app.Activity
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The DIY coach onboarding's first question (its view model from Hilt): a question that can't be had leaves the screen open with an error. */
@RunWith(RobolectricTestRunner::class)
class CalneLorFenlalioActivityTest {

    @Test
    fun questionNotGivenShowsAnError() {
        StartRoute.prepare()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CalneLorFenlalioActivity.launch(host, 3)
        val activity = StartRoute.open(shadowOf(host).nextStartedActivity)
        val error = activity.getString(StringResourceIds.genericError)
        assertTrue(StartRoute.waitFor { ShadowToast.getTextOfLatestToast() == error })
        assertFalse(activity.isFinishing)
        assertEquals(error, ShadowToast.getTextOfLatestToast())
    }
}
