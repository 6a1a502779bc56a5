package com.obvivio.base.logger

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.featureflags.MiscFeaturePrefs
import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel
import com.obvivio.basic.ObvivioApp
import gcm.GcmHandlerExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * With rolling logs on, a "RollingLog" message reaching the app's message handler queues the log zip work (then the upload);
 * a message named only part of that word queues none.
 */
@RunWith(RobolectricTestRunner::class)
class RollingLogTriggerTest {

    private val app get() = ApplicationProvider.getApplicationContext<ObvivioApp>()

    // The flag store and the logger are process-wide: set the flag through the store the logger reads,
    // drop any logger (and its WorkManager) an earlier test built, and clear the log work it may have queued.
    private fun reset(rollingLogOn: Boolean) {
        MiscFeaturePrefs.writeMiscFeatureFlags(
            FeatureFlagPreferences.instance, mapOf("rolling_log_enabled" to FeatureModel(isAvailable = rollingLogOn)), true
        )
        RollingLogger.clearInstance()
        WorkManager.getInstance(app).run {
            cancelUniqueWork("ROLLING_LOG").result.get(10, TimeUnit.SECONDS)
            pruneWork().result.get(10, TimeUnit.SECONDS)
        }
    }

    @Before
    fun setUp() = reset(rollingLogOn = true)

    @After
    fun tearDown() = reset(rollingLogOn = false)

    @Test
    fun rollingLogPushQueuesTheZipWork() {
        RollingLogInitializer().create(app) // as the app's start runs it, now with the flag on

        // a pending event of the app's messaging system carries the push's data; MessagingHandler hands it on so
        GcmHandlerExecutor.processExtras("obvivio_centralized_messaging_system", mapOf("nm" to "RollingLog"), null)
        shadowOf(Looper.getMainLooper()).idle()

        val zip = WorkManager.getInstance(app).getWorkInfosByTag("ZIP_LOGS").get(10, TimeUnit.SECONDS)
        assertEquals(1, zip.size)
        assertEquals(false, zip[0].state == WorkInfo.State.CANCELLED)
    }

    @Test
    fun aMessageNamedOnlyPartOfTheKeywordQueuesNoZipWork() {
        RollingLogInitializer().create(app)

        GcmHandlerExecutor.processExtras("obvivio_centralized_messaging_system", mapOf("nm" to "Log"), null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, WorkManager.getInstance(app).getWorkInfosByTag("ZIP_LOGS").get(10, TimeUnit.SECONDS).size)
    }
}
