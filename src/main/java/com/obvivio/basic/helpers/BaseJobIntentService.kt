/*
 * Base class for background work services. Each onHandleWork call holds a partial wake lock for at
 * most five seconds, runs the subclass's doWork, and then releases the lock if it is still held. A
 * failure in getting, acquiring or releasing the lock is logged and does not stop doWork from
 * running.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.content.Intent
import android.os.PowerManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.HmeSafeJobIntentService

import com.obvivio.base.utils.CrashReporter as ErrorLogger

@StabilityInferred(parameters = 1)
abstract class BaseJobIntentService : HmeSafeJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        var wl: PowerManager.WakeLock? = null
        try {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            // The tag includes the concrete subclass name, so each service's lock can be told
            // apart.
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "App:" + javaClass.name)
            try {
                // The 5000 ms timeout lets the system drop the lock on its own if doWork runs
                // longer.
                wl.acquire(5000)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

        doWork(intent)

        try {
            // isHeld is checked because a timed lock may already have expired, and releasing a
            // lock that is not held throws.
            if (wl != null && wl.isHeld) {
                wl.release()
            }
        } catch (e: Exception) {
            try {
                ErrorLogger.logException(e)
            } catch (e_: Exception) {
                ErrorLogger.logException(e_)
            }

        }

    }

    abstract fun doWork(intent: Intent)
}
