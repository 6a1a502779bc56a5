package com.obvivio.freemium

import com.obvivio.base.utils.logExceptionWithTag
import freemium.FreemiumApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Fetch freemium config from network
 */
@Suppress("TooGenericExceptionCaught")
suspend fun fetchAndSaveFreemiumConfig(
    remoteService: FreemiumApi,
    freemiumDataStore: FreemiumDataStore
): FreemiumConfigResponse? {
    // Any exception from the request or from saving, other than cancellation, is logged and turned
    // into null, so callers get a config or null; cancellation is rethrown.
    return try {
        val response = remoteService.getTagAndLockInfo(FreemiumFeature.getAllKeys())
        // The config is saved before being returned, so a non-null result means the store was
        // updated too.
        freemiumDataStore.saveConfig(response)
        response
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.logExceptionWithTag("freemium")
        null
    }
}

/**
 * Fetch freemium config from network without suspend.
 */
fun fetchAndSaveFreemiumConfigAsync(
    remoteService: FreemiumApi,
    freemiumDataStore: FreemiumDataStore,
    callback: (Boolean) -> Unit
) {
    GlobalScope.launch {
        val result = fetchAndSaveFreemiumConfig(remoteService, freemiumDataStore)
        // The callback gets true only when the fetch and save both succeeded, and it runs on the
        // coroutine's thread.
        callback(result != null)
    }
}
