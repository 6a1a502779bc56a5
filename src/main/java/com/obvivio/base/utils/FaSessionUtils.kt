package com.obvivio.base.utils

import kotlinx.coroutines.rx2.await

/** Waits on the food-analytics session sync that a [DataSyncer] runs. */
object FaSessionUtils {

    /** Suspends until the syncer reports its result; true when the sync went through. */
    @JvmStatic
    suspend fun awaitSync(syncer: DataSyncer): Boolean = syncer.getResultObservable().await()
}
