package com.obvivio.basic.assistant

import app.assistant.api.RiaApi
import app.async.ResultCallback
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import schedulers.IoScheduler

/**
 * Keeps the assistant conversation's sync tokens current: fetches the conversation from the
 * server with the stored token and stores the reverse and forward tokens it answers with.
 */
object AssistantSyncHelper {

    @Volatile
    private var syncing = false

    /** A sync is due when the user has the assistant on and none is running. */
    @JvmStatic
    fun shouldSync(): Boolean = AssistantManager.isAssistantFlagEnabled() && !syncing

    /**
     * [forward] sends the forward (newer messages) token, otherwise the reverse one; [callback]
     * hears whether the sync succeeded.
     */
    @JvmStatic
    fun sync(forward: Boolean, source: String, callback: ResultCallback<Boolean>?) {
        val preference = AssistantPreference.instance
        val token = if (forward) preference.syncToken else preference.reverseSyncToken
        syncing = true
        AppLogger.debug("assistant-sync", "sync from $source")
        RiaApi.fetchConversation(token)
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.mainThread())
            .subscribe({ response ->
                syncing = false
                response?.reverseSyncToken?.let { preference.setReverseSyncToken(it) }
                response?.forwardSyncToken?.let { preference.setSyncToken(it) }
                callback?.onResult(true)
            }, { e ->
                syncing = false
                CrashReporter.logException(e)
                callback?.onResult(false)
            })
    }
}
