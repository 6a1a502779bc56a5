package com.obvivio.basic.trigger

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import com.obvivio.basic.AlertDialogActivity
import com.obvivio.basic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** AlertDialogActivity without a d_type shows the logout confirmation; its cancel button keeps the user and closes. */
@RunWith(RobolectricTestRunner::class)
class AlertDialogActivityTest {

    @Test
    fun defaultDialogIsTheLogoutConfirmation() {
        val activity = Robolectric.buildActivity(AlertDialogActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.ad_logout_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
