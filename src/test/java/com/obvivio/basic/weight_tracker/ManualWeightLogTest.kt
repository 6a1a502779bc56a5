package com.obvivio.basic.weight_tracker

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.start.StartRoute
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The weight tracker's add button opens the manual entry; a weight typed and saved is stored as today's weight log. */
@RunWith(RobolectricTestRunner::class)
class ManualWeightLogTest {

    @After
    fun logOut() {
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    @Test
    fun aWeightSavedFromTheTrackerIsStoredForToday() {
        val server = StartRoute.prepare()
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, "weight-${System.nanoTime()}@example.com", registered = true)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()

        val tracker = StartRoute.open(WeightTrackerActivity.createIntent(app, "dashboard"))
        StartRoute.startedIntents()
        tracker.findViewById<android.view.View>(R.id.fabAddWeight).performClick()
        val intent = StartRoute.startedIntents().last()
        assertEquals(ManualWeightLogEntryActivity::class.java.name, intent.component?.className)
        val entry = StartRoute.open(intent)

        entry.findViewById<EditText>(R.id.et_weight).setText("72.5")
        entry.findViewById<android.view.View>(R.id.btn_save_weight).performClick()

        val today = ObvivioUtils.getStorageDateFormat().format(Date())
        fun stored(): String? = app.contentResolver.query(LogProvider.weightLogsUri, arrayOf("weight"), "date = ?", arrayOf(today), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
        assertTrue(StartRoute.describe(entry), StartRoute.waitFor(5_000) { stored() != null })
        assertEquals(72.5, stored()!!.toDouble(), 0.01)
    }
}
