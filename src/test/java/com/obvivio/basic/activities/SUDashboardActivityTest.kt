package com.obvivio.basic.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obvivio.basic.R
import com.obvivio.basic.services.BecomeUserService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The "become user" screen sends the typed name to BecomeUserService and shows the error code it broadcasts. */
@RunWith(RobolectricTestRunner::class)
class SUDashboardActivityTest {

    @Test
    fun submitStartsTheServiceAndAnErrorIsShown() {
        val activity = Robolectric.buildActivity(SUDashboardActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.username_input).setText("coach1")
        activity.findViewById<View>(R.id.submit_button).performClick()

        var started = shadowOf(activity).nextStartedService
        while (started != null && started.component?.className != BecomeUserService::class.java.name) {
            started = shadowOf(activity).nextStartedService
        }
        assertEquals("coach1", started!!.getStringExtra("username"))

        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("com.obvivio.BECOME_USER_ERROR").putExtra("error", 403))
        ShadowLooper.idleMainLooper()
        val status = activity.findViewById<TextView>(R.id.status_text)
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals(activity.getString(R.string.become_user_error_format, 403), status.text.toString())
    }
}
