@file:JvmName("LastSyncUtilsKt")

package com.obvivio.basic.utils

import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.SyncTimeUtils
import java.util.TimeZone

/**
 * Sync should only be done every day once
 *
 * @param uniqueKey Key under which the last sync time is kept; use the same key wherever the same sync is done
 */
fun checkAndSyncForToday(uniqueKey: String, timeZone: TimeZone = TimeZone.getDefault(), func: () -> Unit): Boolean {
    // True only when the sync ran; at most once per day in the given time zone for each key.
    val lastSyncPref = LastSyncPreference.getInstance()

    val canSync = SyncTimeUtils.checkCanSyncForToday(lastSyncPref.getLastSyncTs(uniqueKey), timeZone)
    if (canSync) {
        // Marked before func runs, so if func throws, today's sync still counts as done.
        lastSyncPref.markSynced(uniqueKey)
        func()
    }
    return canSync
}
