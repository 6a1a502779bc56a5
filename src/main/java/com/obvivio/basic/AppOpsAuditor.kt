/*
 * Logs each app-ops note that the system reports for this app, with the operation name and a trace
 * of where it happened. startAuditing builds a thread pool sized to the processor count, gets the
 * AppOpsManager from the application instance, and registers a NotedOpCallback on that pool. All
 * three callback handlers send their output to one debug log call. Async notes use the system's
 * message as the trace, while sync notes capture the stack of the thread running the callback.
 */
package com.obvivio.basic

import android.app.AppOpsManager
import android.app.AsyncNotedAppOp
import android.app.SyncNotedAppOp
import android.os.Build
import androidx.annotation.RequiresApi
import com.obvivio.base.AppLogger as IxtevoLogger
import java.util.Arrays
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppOpsAuditor {
    companion object Auditor {
        private val keepAliveUnit = TimeUnit.SECONDS
        /**
         * Core and maximum sizes are both poolSize, so the pool is fixed and the one-second
         * keep-alive never trims threads.
         */
        private val poolSize = Runtime.getRuntime().availableProcessors()
        /*
        Registers a callback to listen to private data access events.
         */
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.R)
        fun startAuditing() {
            // A new executor is built on every call; its unbounded queue holds callbacks rather
            // than rejecting them when all threads are busy.
            val executor = ThreadPoolExecutor(
                    poolSize, poolSize,
                    1L, keepAliveUnit, LinkedBlockingQueue()
                )

            val callback = NotedOpCallback()

            val appOpsManager: AppOpsManager? =
                ObvivioApp.getInstance().getSystemService(AppOpsManager::class.java)
            // If the service lookup returns null, nothing is registered and nothing is logged.
            if (appOpsManager != null) {
                IxtevoLogger.debug("debug-private", "Start auditing")
                appOpsManager.setOnOpNotedCallback(executor, callback)
            }

        }

        private class NotedOpCallback : AppOpsManager.OnOpNotedCallback() {

            private fun logNotedOp(op: String, stackTrace: String) {
                IxtevoLogger.debug("debug-private", "Private data accessed. Operation: $op\nStack Trace:\n$stackTrace")
            }

            override fun onAsyncNoted(asyncNotedAppOp: AsyncNotedAppOp) {
                logNotedOp(asyncNotedAppOp.op, asyncNotedAppOp.message)
            }

            override fun onNoted(syncNotedAppOp: SyncNotedAppOp) {
                // The Throwable is created inside the callback, so the trace shows the callback
                // thread; Arrays.toString renders the frames as "[frame1, frame2, ...]".
                logNotedOp(syncNotedAppOp.op, Arrays.toString(Throwable().stackTrace))
            }

            override fun onSelfNoted(syncNotedAppOp: SyncNotedAppOp) {
                logNotedOp(syncNotedAppOp.op, Arrays.toString(Throwable().stackTrace))
            }
        }
    }
}
