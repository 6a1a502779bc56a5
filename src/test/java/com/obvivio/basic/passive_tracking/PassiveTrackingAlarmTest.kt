package com.obvivio.basic.passive_tracking

import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.os.MessageQueue
import app.featureflags2.FeatureFlagPreferences
import app.health.data.PassiveTrackingPreferences
import app.health.data.RespiratoryRateEntity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.passive_tracking.receiver.PassiveTrackingAlarmReceiver
import com.obvivio.basic.passive_tracking.service.PassiveTrackingFgService
import com.obvivio.basic.start.StartRoute
import androidx.test.platform.app.InstrumentationRegistry
import com.obvivio.basic.utils.ActivityLifeCycleCallbacksHelper
import com.obvivio.basic.utils.ActivityTracker
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.integrations.data.local.VitalsDatabase
import com.obvivio.integrations.data.remote.VitalsSyncApiController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Background passive tracking: for a signed-in user with Health Connect connected and background tracking on, the
 * passive tracking alarm starts the sync service while the app is in the background; the service runs in the
 * foreground with its ongoing notification, sends the vitals stored on the device to the server and stops itself.
 * Another alarm within five minutes starts no service.
 */
@RunWith(RobolectricTestRunner::class)
class PassiveTrackingAlarmTest {

    /**
     * Process-wide: the service's state, the vitals sync controller and store, the passive tracking store (an earlier
     * start's vitals sync marks its initial sync done), the flag and tracker stores.
     */
    @Before
    @After
    fun reset() {
        PassiveTrackingFgService::class.java.getDeclaredField("lastTriggerTime").apply { isAccessible = true }.setLong(null, 0L)
        PassiveTrackingFgService::class.java.getDeclaredField("serviceRunning").apply { isAccessible = true }.setBoolean(null, false)
        PassiveTrackingPreferences.instanceLazy.clearAndApply()
        VitalsSyncApiController::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Thread { VitalsDatabase.clearAllDatabaseTables(ObvivioApp.getInstance()) }.apply { start(); join() }
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).remove("bg_passive_tracking").commit()
        LocalUtils.instance.setConnectedActivityTracker(ActivityTracker.NULL)
        if (ObvivioApp.getInstance().profile.isSignedIn) ObvivioApp.getInstance().logoutAndClearProfile()
    }

    /** The app's count of shown screens is process-wide (earlier tests' screens stay shown): this test counts its own. */
    private val shownBefore = ActivityLifeCycleCallbacksHelper.totalVisibleActivityCount

    @After
    fun restoreShownCount() {
        ActivityLifeCycleCallbacksHelper.totalVisibleActivityCount = shownBefore
    }

    /** The main thread's queue goes idle and runs its idle handlers, as on a device (Robolectric's looper runs none). */
    private fun mainThreadGoesIdle() {
        shadowOf(Looper.getMainLooper()).idle()
        val queue = Looper.getMainLooper().queue
        @Suppress("UNCHECKED_CAST")
        val handlers = MessageQueue::class.java.getDeclaredField("mIdleHandlers").apply { isAccessible = true }
            .get(queue) as List<MessageQueue.IdleHandler>
        handlers.toList().forEach { if (!it.queueIdle()) queue.removeIdleHandler(it) }
    }

    @Test
    fun alarmInTheBackgroundSendsTheStoredVitals() {
        ActivityLifeCycleCallbacksHelper.totalVisibleActivityCount = 0
        val server = StartRoute.prepare()
        val email = "passive-${System.nanoTime()}@example.com"
        val launcher = StartRoute.newUserStart()
        StartRoute.signIn(launcher, server, email, registered = true)
        FeatureFlagPreferences.editorFor(FeatureFlagPreferences.getInstance()).putBoolean("bg_passive_tracking", true).commit()
        LocalUtils.instance.setConnectedActivityTracker(ActivityTracker.HEALTH_CONNECT)
        val now = System.currentTimeMillis()
        val rate = RespiratoryRateEntity(15.0, now - 60_000L).apply { recordId = "rr-$now"; metadataId = recordId }
        Thread { VitalsDatabase.getDatabase(ObvivioApp.getInstance()).respiratoryRateDao.insert(listOf(rate)) }
            .apply { start(); join() }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(launcher); callActivityOnStop(launcher) } // the user leaves the app

        val app = ObvivioApp.getInstance()
        fun syncStarts() = generateSequence { shadowOf(app).nextStartedService }.toList()
            .filter { it.component?.className == PassiveTrackingFgService::class.java.name }
        syncStarts()
        val alarm = Intent(app, PassiveTrackingAlarmReceiver::class.java)
        PassiveTrackingAlarmReceiver().onReceive(app, alarm)
        mainThreadGoesIdle()
        val started = syncStarts().single()

        val controller = Robolectric.buildService(PassiveTrackingFgService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.iq_tracker_channel_title), notification.extras.getString(Notification.EXTRA_TITLE))
        val user = server.store.findUser(email)!!.username
        assertTrue(StartRoute.waitFor {
            server.store.setting("vitals").getAsJsonObject(user)?.getAsJsonArray("RespiratoryRate")
                ?.any { it.asJsonObject["record_id"].asString == "rr-$now" } == true
        })
        assertTrue(StartRoute.waitFor(10_000) { shadowOf(controller.get()).isStoppedBySelf })
        controller.destroy()

        PassiveTrackingAlarmReceiver().onReceive(app, alarm)
        mainThreadGoesIdle()
        assertTrue(syncStarts().isEmpty())
    }
}
