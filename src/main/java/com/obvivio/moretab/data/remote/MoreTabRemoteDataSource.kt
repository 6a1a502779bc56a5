/*
 * Fetches the more-tab config from MoreTabRepository and always returns a JsonArray, which is
 * empty when the body is null or the call throws.
 */
package com.obvivio.moretab.data.remote

import com.google.gson.JsonArray
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import moretab2.MoreTabRepository

internal class MoreTabRemoteDataSource(private val apiService: MoreTabRepository) {
    suspend fun getMoreTabConfig(): JsonArray {
        return try {
            apiService.fetchMoreTab().body() ?: JsonArray()
        } catch (e: Exception) {
            // Failures are logged and sent to CrashReporter, then hidden from callers behind the
            // empty array.
            IxtevoLogger.error("MoreTabRemoteDataSource", "MoreTabRemoteDataSource", e)
            CrashReporter.logException(e)
            JsonArray()
        }
    }
}
