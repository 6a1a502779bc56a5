/*
 * Relays timeline-modified pushes: each one records an FCM sync mark through TaskRunner and then
 * calls every registered TimelineRefreshListener. Listeners live in a shared companion list, so
 * registration spans all handler instances.
 */
package com.obvivio.basic.gcm.handlers

import android.content.Context
import android.os.Bundle
import app.notify.VersionGatedBundleHandler
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.LastSyncPreference
import viewutils.TaskRunner
import java.util.concurrent.CopyOnWriteArrayList

class TimelineRefreshGcmHandler : VersionGatedBundleHandler() {

    override fun getName(): String = "nextgen_timeline_modified"

    override fun dispatchBundle(context: Context, bundle: Bundle, forceRefresh: Boolean) {
        IxtevoLogger.debug("TimelineRefresh", "TimelineRefreshGcmHandler: Timeline Refresh Event Received")
        TaskRunner.execute { LastSyncPreference.getInstance().markNewgenTimelineFcmSynced() }
        listeners.forEach { it.onTimelineRefresh() }
    }

    companion object {

        /**
         * Copy-on-write lets listeners add or remove themselves during a callback, since iteration
         * uses a snapshot; adding one listener twice makes it fire twice.
         */
        private val listeners = CopyOnWriteArrayList<TimelineRefreshListener>()

        @JvmStatic
        fun addListener(listener: TimelineRefreshListener) {
            listeners.add(listener)
        }

        @JvmStatic
        fun removeListener(listener: TimelineRefreshListener) {
            listeners.remove(listener)
        }

    }
}
