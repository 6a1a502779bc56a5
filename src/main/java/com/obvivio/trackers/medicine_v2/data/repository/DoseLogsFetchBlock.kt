/*
 * Fetches dose logs for every medicine concurrently in the caller's scope. Each result arrives as
 * an (id, logs) pair, and the pairs are merged into one map.
 */
package com.obvivio.trackers.medicine_v2.data.repository

import app.medicine.api2.DoseLogApiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.medicine.MedicineV2

/**
 * Fetches dose logs for a list of medicines in parallel.
 */
internal class DoseLogsFetchBlock(
    private val repository: MedicineV2RepositoryImpl,
    private val medicines: List<MedicineV2>
) {
    /**
     * Waits for every fetch to finish. If two medicines share an id, toMap keeps the later one's
     * logs.
     */
    suspend operator fun invoke(scope: CoroutineScope): Map<Long, List<DoseLogApiModel>> =
        medicines.map { medicine ->
            scope.async {
                MedicineDoseLogsFetcher(repository, medicine).fetch()
            }
        }.awaitAll().toMap()
}
