package com.obvivio.basic.ralritix.presentation.activity

import android.app.Activity
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The custom slot confirmation of the call booking, for a signed-in user: the coach and the asked slot, and back reports its own result. */
@RunWith(RobolectricTestRunner::class)
class CustomSlotBookedV2ActivityTest {

    @Test
    fun showsTheCoachAndSlotAndBackReportsIt() {
        val server = StartRoute.prepare()
        BaseApiUtils.onUserLogout() // REST clients made by an earlier test keep its host: the next call makes them anew
        StartRoute.signIn(StartRoute.newUserStart(), server, "custom.slot@example.com", true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = CustomSlotBookedV2Activity.createIntent(host, "Asha", "Tomorrow evening")
        val activity = Robolectric.buildActivity(CustomSlotBookedV2Activity::class.java, intent).setup().get()
        val description = activity.getString(R.string.customSlotBookedDescription, "Asha", "Tomorrow evening")
        assertTrue(StartRoute.describe(activity) + " / " + description, StartRoute.waitFor(5_000) { description in StartRoute.texts(activity) })
        assertTrue(activity.getString(R.string.customSlotBookedTitle) in StartRoute.texts(activity))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(106, shadowOf(activity).resultCode)
    }
}
