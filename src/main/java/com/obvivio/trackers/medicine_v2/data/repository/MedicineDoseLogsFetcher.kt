package com.obvivio.trackers.medicine_v2.data.repository

import app.medicine.api2.DoseLogApiModel
import app.medicine.MedicineV2

/**
 * Fetches dose logs for a single medicine, caches the server response, and reads the
 * locally stored rows back out for the given medicine id.
 *
 * Any exception from the remote fetch is caught, so the locally stored rows are still returned.
 */
internal class MedicineDoseLogsFetcher(
    private val repository: MedicineV2RepositoryImpl,
    private val medicine: MedicineV2
) {
    /**
     * Returns the medicine id paired with its rows, so callers can key results by medicine.
     */
    suspend fun fetch(): Pair<Long, List<DoseLogApiModel>> = with(repository) {
        var newToken: String? = null
        val logsToCache = try {
            // The stored token limits the request to logs changed since the last sync.
            val since = preference.getSyncToken(medicine.medicineId)
            val response = v2Api.getDoseLogs(
                medicineId = medicine.medicineId,
                since = since,
                limit = 1000
            )
            newToken = response.syncToken
            response.logs
        } catch (e: Exception) {
            // Continue with locally cached data.
            null
        }

        // Caching runs only when the fetch succeeded; on failure the stored rows are read
        // unchanged.
        logsToCache?.let {
            cacheSyncedDoseLogs(medicine.medicineId, it)
            // A null or blank token is never saved, so the previous token stays in use.
            newToken?.takeIf { t -> t.isNotBlank() }?.let { t ->
                preference.saveSyncToken(medicine.medicineId, t)
            }
        }

        medicine.medicineId to doseLogDao.getDoseLogsForMedicine(medicine.medicineId).map { it.toDoseLog() }
    }
}
