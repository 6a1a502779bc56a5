package com.obvivio.basic.helpers

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.app.HmeSafeJobIntentService
import com.obvivio.base.utils.CrashReporter

/**
 * Job intent service that holds a short partial wake lock while handling work.
 */
abstract class WakeLockJobIntentService : HmeSafeJobIntentService() {

    /**
     * Do work in background with WakeLock
     */
    override fun onHandleWork(intent: Intent) {
        // Null means no lock was created. In that case doWork still runs and no release is
        // attempted.
        var wakeLock: PowerManager.WakeLock? = null
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "Hme:${javaClass.name}"
            )
            try {
                // Acquire the wake lock for a maximum of 5s
                wakeLock.acquire(5000)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            wakeLock = null
        }
        // Runs whether or not the lock was acquired. An exception here skips the release, which is
        // why the timeout matters.
        doWork(intent)
        try {
            // Checks isHeld because the timeout may already have released the lock during a long
            // doWork.
            if (wakeLock != null && wakeLock.isHeld) {
                wakeLock.release()
            }
        } catch (e: Exception) {
            try {
                CrashReporter.logException(e)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    abstract fun doWork(intent: Intent)
}
