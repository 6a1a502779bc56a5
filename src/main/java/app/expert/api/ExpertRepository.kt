/*
 * Declares remote and cached retrieval of expert data, both keyed by an integer expert type.
 */
package app.expert.api

import coach.booking.RalreRiaData
import io.reactivex.Single

/**
 * Contract for expert related repositories.
 */
interface ExpertRepository {
    fun fetchExperts(expertType: Int): Single<RalreRiaData?>
    fun loadCachedExperts(expertType: Int): Single<RalreRiaData?>
}
