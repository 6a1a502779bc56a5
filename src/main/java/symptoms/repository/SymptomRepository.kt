/*
 * Thin suspending wrapper over SymptomApi; each method forwards one call, so any exception the API
 * throws reaches the caller.
 */
package symptoms.repository

import symptoms.api.DeleteSymptomRequest
import symptoms.api.SymptomApi
import com.obvivio.trackers.symptoms.data.AllSymptoms
import com.obvivio.trackers.symptoms.data.SymptomTrack
import com.obvivio.trackers.symptoms.data.SymptomTrack as SymptomTrackPostBody
import com.obvivio.trackers.symptoms.data.SymptomTrackResponse

class SymptomRepository(private val api: SymptomApi) {
    suspend fun getSymptomTracks(timestamp: Long): SymptomTrackResponse = api.getSymptomTracks(timestamp)

    suspend fun getSyncedTracks(syncToken: String): SymptomTrackResponse = api.getSyncedTracks(syncToken)

    /**
     * The parameter and the return value are both SymptomTrack; the parameter uses an alias.
     */
    suspend fun postSymptomTrack(symptomTrack: SymptomTrackPostBody): SymptomTrack = api.postSymptomTrack(symptomTrack)

    suspend fun getAllSymptoms(): AllSymptoms = api.getAllSymptoms()

    /**
     * Wraps the id in a DeleteSymptomRequest and discards the API result.
     */
    suspend fun deleteEntry(entryId: Long) {
        api.deleteSymptom(DeleteSymptomRequest(entryId))
    }
}
