package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.start.StartRoute
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The summary of a GPS session just tracked and not yet saved, kept in the tracker's temporary preferences. */
@RunWith(RobolectricTestRunner::class)
class GPSSessionDisplayActivityTest {

    @Test
    fun anUnsavedSessionOutlivesARotationAndGoesWhenTheScreenCloses() {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val temp = app.getSharedPreferences("com.obvivio.basic.gps.pref.temp", Context.MODE_PRIVATE)
        val session = JSONObject()
            .put("distance", 1.2).put("time", 600.0).put("cal", 80.0)
            .put("start_time", System.currentTimeMillis() - 600_000).put("activity_type", "Running")
            .put("values", JSONArray())
        temp.edit().putString("data", session.toString()).commit()

        val intent = Intent(app, GPSSessionDisplayActivity::class.java).putExtra("key_is_session_complete", true)
        val first = Robolectric.buildActivity(GPSSessionDisplayActivity::class.java, intent).setup()
        StartRoute.waitFor(1_000) { false }
        // The user turns the phone: the screen is destroyed, not finished, and created again from its saved state.
        val state = Bundle()
        first.saveInstanceState(state).pause().stop().destroy()
        val controller = Robolectric.buildActivity(GPSSessionDisplayActivity::class.java, intent).setup(state)
        StartRoute.waitFor(1_000) { false }

        assertEquals(session.toString(), temp.getString("data", null))
        assertNotEquals(app.getString(R.string.error_occured_cannot_display_save_activity), ShadowToast.getTextOfLatestToast())

        controller.get().finish()
        controller.pause().stop().destroy()
        assertNull(temp.getString("data", null))
    }
}
