package com.obvivio.basic.unified_coach_chat.presentation.view

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The group-name link opens the name sheet over a windowless host. */
@RunWith(RobolectricTestRunner::class)
class ChannelNameChangeDeeplinkActivityTest {

    @Test
    fun linkShowsTheChannelNameSheet() {
        val activity = Robolectric.buildActivity(ChannelNameChangeDeeplinkActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(ChannelNameChangeBottomSheet::class.java.simpleName)
        assertTrue("shown: ${activity.supportFragmentManager.fragments}", sheet is ChannelNameChangeBottomSheet)
    }
}
