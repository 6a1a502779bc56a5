/*
 * Contract for scheduler setup: a context-based SpcpCallTypeConfig store and an enabled check.
 */
package app.scheduler

import android.content.Context
import videocall.SpcpCallTypeConfig

interface SchedulerModule {
    fun getPreferenceStore(context: Context): SpcpCallTypeConfig

    fun isSchedulerEnabled(): Boolean
}
