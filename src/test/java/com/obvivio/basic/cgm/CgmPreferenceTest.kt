package com.obvivio.basic.cgm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.featureflags2.FeatureFlagPreferences
import app.prefs.AppPreferences
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.receiver.CGMReminderAlarmReceiver
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.basic.activities.ActivityUrlHandler
import com.obvivio.basic.cgm.presentation.CgmPreferenceActivity
import com.obvivio.basic.start.StartRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The CGM reminder times: the link opens them for a CGM user, a picked time is stored and shown, and a save sets the
 * scan reminders of an active sensor, whose alarm posts its reminder; without CGM the screen closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class CgmPreferenceTest {

    @After
    fun reset() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("cgm", false).commit()
        GlobalContext.get().get<AppPreferences>().apply { sensorState = 0; sensorStartDate = 0; lastSuccessfulScan = 0 }
        ApplicationProvider.getApplicationContext<ObvivioApp>().getProfile().setApiKey(null).commit()
    }

    private fun openByLink(): CgmPreferenceActivity {
        StartRoute.prepare()
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getProfile().setApiKey("key").commit()
        val link = Uri.parse("hmein://activity/CgmPreferenceActivity")
        val handler = Robolectric.buildActivity(ActivityUrlHandler::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val next = shadowOf(handler).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(CgmPreferenceActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(CgmPreferenceActivity::class.java, next).setup().get()
    }

    @Test
    fun pickedBreakfastTimeIsStoredAndShown() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("cgm", true).commit()
        val prefs = GlobalContext.get().get<AppPreferences>()
        prefs.breakfastTime = 570
        val screen = openByLink()
        val breakfast = screen.binding.rowOne
        assertEquals(DateUtils2.getTimeFormattedStringAMPM(570), breakfast.value.text.toString())

        breakfast.root.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(9, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartRoute.waitFor(1_000) { false }

        assertEquals(555, prefs.breakfastTime)
        assertEquals(DateUtils2.getTimeFormattedStringAMPM(555), breakfast.value.text.toString())
        screen.binding.actionButton.performClick()
        assertTrue(screen.isFinishing)
    }

    /** Saves the times of an active sensor, put on today and last scanned at [lastScan]; the five alarms are set: the breakfast one's intent. */
    private fun breakfastAlarmAfterSave(lastScan: Long): Intent {
        FeatureFlagPreferences.getInstance().editor().putBoolean("cgm", true).commit()
        val prefs = GlobalContext.get().get<AppPreferences>()
        prefs.sensorState = CGMSensorState.ACTIVE.state
        prefs.sensorStartDate = System.currentTimeMillis()
        prefs.lastSuccessfulScan = lastScan
        val screen = openByLink()
        screen.binding.actionButton.performClick()
        assertTrue(screen.isFinishing)

        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(5, alarms.size)
        return alarms.map { shadowOf(it.operation).savedIntent }
            .single { it.action == "com.obvivio.ACTION_CGM_BREAKFAST_SCAN_REMINDER" }
    }

    @Test
    fun savedTimesSetTheScanReminderAlarms() {
        val breakfast = breakfastAlarmAfterSave(lastScan = 0)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        // the breakfast alarm as the system delivers it
        CGMReminderAlarmReceiver().onReceive(app, breakfast)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.cgm_meal_scan_reminder, app.getString(R.string.breakfast)),
            shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aScanWithinHalfAnHourKeepsTheReminderQuiet() {
        val breakfast = breakfastAlarmAfterSave(lastScan = System.currentTimeMillis() - 10 * 60_000)
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        CGMReminderAlarmReceiver().onReceive(app, breakfast)
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun closesAtOnceWithoutCgm() {
        FeatureFlagPreferences.getInstance().editor().putBoolean("cgm", false).commit()
        assertTrue(openByLink().isFinishing)
    }
}
