package com.obvivio.base.logger

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.obvivio.basic.ObvivioApp
import gcm.GcmHandlerExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** With rolling logs on, a "RollingLog" message reaching the app's message handler queues the log zip work (then the upload). */
@RunWith(RobolectricTestRunner::class)
class RollingLogTriggerTest {

    @Test
    fun rollingLogPushQueuesTheZipWork() {
        val app = ApplicationProvider.getApplicationContext<ObvivioApp>()
        app.getSharedPreferences("fa_preference", Context.MODE_PRIVATE).edit().putBoolean("rolling_log_enabled", true).commit()
        RollingLogInitializer().create(app) // as the app's start runs it, now with the flag on

        // a pending event of the app's messaging system carries the push's data; MessagingHandler hands it on so
        GcmHandlerExecutor.processExtras("obvivio_centralized_messaging_system", mapOf("nm" to "RollingLog"), null)
        shadowOf(Looper.getMainLooper()).idle()

        val zip = WorkManager.getInstance(app).getWorkInfosByTag("ZIP_LOGS").get(10, TimeUnit.SECONDS)
        assertEquals(1, zip.size)
    }
}
