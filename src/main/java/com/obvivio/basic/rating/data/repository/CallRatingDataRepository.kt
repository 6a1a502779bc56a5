/*
 * Stores pending expert ratings and unsent rating post data in the PelmeTorPref singleton, and
 * sends rating requests through a lazily created RatingApi. Reading a pending rating also prunes
 * expired entries and writes the pruned map back, so each such read changes stored state. Only a
 * successful rating post clears the stored cache. The no-call submission and the coach rating
 * fetch leave it untouched.
 */
package com.obvivio.basic.rating.data.repository

import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.rating.data.api.RatingApi
import io.reactivex.Completable
import io.reactivex.Single
import ratingmodels.FaDataGroup
import ratingmodels.RatingDetails
import ratingmodels.StatusModels
import ratingmodels.WaterEntry

/**
 * Keeps pending expert ratings and unsent rating post data in PelmeTorPref and sends
 * ratings through RatingApi.
 */
class CallRatingDataRepository {

    private val pelmeTorPref = PelmeTorPref.getInstance()
    private val ratingRemoteService by lazy { RatingApi() }

    private fun clearExpertCache() {
        pelmeTorPref.clear()
    }

    /**
     * Requests coach call ratings by passing a single parameter, type set to coach_call_rating, to
     * submitRatings.
     */
    fun fetchCoachCallRatings(): Single<FaDataGroup> {
        val params = hashMapOf<String, String>().apply {
            put("type", "coach_call_rating")
        }
        return ratingRemoteService.submitRatings(params)
    }

    fun getRecentPendingRating(): StatusModels? {
        val currentTimestamp = System.currentTimeMillis()
        return getPendingRatingWithin5Days(currentTimestamp)
    }

    /**
     * Returns the first kept entry in the stored map's iteration order, or null. For example, a
     * rating stamped 4 days before currentTimeMillis differs by 345,600,000 ms and is kept, while
     * one stamped 6 days before differs by 518,400,000 ms and is dropped.
     */
    fun getPendingRatingWithin5Days(currentTimeMillis: Long): StatusModels? {
        val pendingRatings = pelmeTorPref.pendingRatings
        val validPendingRatings = mutableListOf<StatusModels>()

        // Timestamps are stored in seconds; keep only ratings younger than 5 days (432,000,000 ms)
        val keysToKeep = pendingRatings?.filterTo(LinkedHashMap()) { (_, statusModels) ->
            currentTimeMillis - statusModels.timestamp * 1000 < 432_000_000L
        }

        // When nothing is stored, an empty map is written to pendingRatings instead of leaving it
        // null.
        val updatedKeysToKeep = keysToKeep ?: HashMap<String, StatusModels>(0)
        updatedKeysToKeep.forEach { (_, model) ->
            validPendingRatings.add(model)
        }
        pelmeTorPref.pendingRatings = updatedKeysToKeep

        return validPendingRatings.firstOrNull()
    }

    fun getSavedPostData(): WaterEntry? {
        return pelmeTorPref.postData
    }

    fun removePendingExpert(expertUserName: String) {
        // Does nothing when no map is stored. An unknown user name leaves the map unchanged, but
        // the map is still written back.
        val pendingRatings = pelmeTorPref.pendingRatings ?: return
        pendingRatings.remove(expertUserName)
        pelmeTorPref.pendingRatings = pendingRatings
    }

    fun savePostData(postData: WaterEntry) {
        pelmeTorPref.postData = postData
    }

    fun submitRatingPost(postData: WaterEntry): Completable {
        // doOnComplete runs only on success, so PelmeTorPref is kept
        // when the submission fails or is disposed.
        return ratingRemoteService.submitRatingPostData(postData).doOnComplete { clearExpertCache() }
    }

    fun submitNoCallReceived(postData: RatingDetails): Completable {
        return ratingRemoteService.submitRatingDetails(postData)
    }
}
