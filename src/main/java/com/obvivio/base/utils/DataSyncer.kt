package com.obvivio.base.utils

import io.reactivex.Single

/**
 * Interface to signify that the class can provide an [Single] that returns results of attempts to sync data
 */
interface DataSyncer {
    fun clear()

    /**
     * Returns the [Single] object that can be used to get the results of attempts to sync data
     */
    fun getResultObservable(): Single<Boolean>

    /**
     * Suspends until the sync result for the given [requestId] is available.
     */
    suspend fun awaitResult(requestId: Int): Boolean
}
