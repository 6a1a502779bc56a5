/*
 * Tracks experts marked done in PelmeTorPref and sends rating events through a rating client that
 * is created on first use. Reading the recent expert also drops stored entries older than five
 * days and saves the pruned map, so every read also writes. Pending rating post data is kept in
 * preferences and is cleared only after a successful submitPostData.
 */
package expert

import android.text.format.DateUtils
import com.obvivio.basic.expert_selection.PelmeTorPref
import app.rating.api.RatingApiClient as ExpertRatingService
import feedback4.EventRecord
import feedback4.EventWithExtra
import feedback4.RatingResponse
import feedback4.RatingWithExtra
import io.reactivex.Completable
import io.reactivex.Single

internal class ExpertRatingManager {

    private val client by lazy { createClient() }
    private val preferences = PelmeTorPref.getInstance()

    private fun createClient() = ExpertRatingService()

    val recentExpert: EventRecord? get() = getRecentExpertAt(System.currentTimeMillis())

    fun getRecentExpertAt(currentTime: Long): EventRecord? {
        val markedDoneMap = preferences.getCallMarkedDoneMap()
        var finalMap: HashMap<String, EventRecord>? = null
        if (markedDoneMap != null) {
            // A linked map keeps the stored map's iteration order, and that order decides which
            // entry is returned.
            finalMap = linkedMapOf()
            for ((key, value) in markedDoneMap.entries) {
                // timeStamp is in seconds, hence the ×1000. An entry stamped 4 days ago is kept,
                // while one stamped 6 days ago is dropped.
                val timeDifference = currentTime - value.timeStamp * 1000L
                if (timeDifference < 5 * DateUtils.DAY_IN_MILLIS) {
                    finalMap[key] = value
                }
            }
        }
        // With nothing stored, an empty map is saved and null is returned.
        if (finalMap == null) {
            finalMap = hashMapOf()
        }
        val markedDoneList = arrayListOf<EventRecord>()
        finalMap.values.forEach {
            markedDoneList.add(it)
        }
        //save to clear all old entries
        preferences.saveCallMarkedDoneMap(finalMap)
        // The result is the first kept entry in iteration order, not the one with the latest
        // timestamp.
        return markedDoneList.firstOrNull()
    }

    val ratingPostData: RatingWithExtra?
        get() = preferences.getRatingPostData()

    fun removeExpert(expertUserName: String) {
        // If no map is stored there is nothing to remove, so nothing is written.
        val markedDoneMap = preferences.getCallMarkedDoneMap() ?: return
        markedDoneMap.remove(expertUserName)
        preferences.saveCallMarkedDoneMap(markedDoneMap)
    }

    fun saveExpertData(postData: RatingWithExtra) {
        preferences.saveRatingPostData(postData)
    }

    val coachCallRating: Single<RatingResponse>
        get() {
            val params = hashMapOf<String, String>()
            params["type"] = "coach_call_rating"
            return client.fetchRatingInfo(params)
        }

    /**
     * doOnComplete clears the saved post data only on success, so a failed submit is kept in
     * preferences for a retry.
     */
    fun submitPostData(postData: RatingWithExtra): Completable =
        client.postRatingEvent(postData).doOnComplete { clearPreferences() }


    fun submitRating(postData: EventWithExtra): Completable {
        return client.postNoCallEvent(postData)
    }

    private fun clearPreferences() {
        preferences.clearRatingPostData()
    }
}
