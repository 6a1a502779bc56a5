package com.obvivio.snap.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import dradatia.DradaTiaUtils.checkAndScheduleDraraRo

/**
 * Fires on the auto snap alarm that DradaTiaUtils sets: it starts the look for new food images,
 * then sets the next alarm (an hour on, or none when auto snap is off) off the main thread.
 */
class SnapBackgroundReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_SNAP_NOTIFICATION) return
        IxtevoLogger.debugInternal(
            "snap_tag",
            "Snap alarm received: ${intent.getIntExtra("notification_id", -1)}"
        )
        SnapWorkManager.schedule(context)

        val appContext = context.applicationContext
        val pendingResult = goAsync()
        Thread {
            try {
                appContext.checkAndScheduleDraraRo()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            } finally {
                pendingResult.finish()
            }
        }.start()
    }

    private companion object {
        const val ACTION_SNAP_NOTIFICATION = "com.obvivio.ACTION_SNAP_NOTIFICATION"
    }
}
