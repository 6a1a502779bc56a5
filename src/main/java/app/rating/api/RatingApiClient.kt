/*
 * Front for the rating endpoints. Fetching rating info goes through a Retrofit service built on
 * the V2 adapter, while the four submit and event calls use one built on the other authorized
 * adapter. Each service is created lazily on first use and then reused.
 */
package app.rating.api

import com.obvivio.base.utils.BaseApiUtils
import feedback4.EventWithExtra
import feedback4.ExpertRating
import feedback4.RatingResponse
import feedback4.RatingSubmission
import feedback4.RatingWithExtra
import io.reactivex.Single

class RatingApiClient() {

    fun fetchRatingInfo(map: Map<String, String>): Single<RatingResponse> {
        return apiV2.getRatingInfo(map)
    }

    /**
     * Returns Retrofit's Call, so nothing is sent until the caller enqueues or executes it.
     */
    fun submitRating(data: RatingSubmission) = api.submitRating(data)

    fun submitExpertRating(data: ExpertRating) = api.submitExpertRating(data)

    fun postRatingEvent(postData: RatingWithExtra) = api.postRatingEvent(postData)

    fun postNoCallEvent(postData: EventWithExtra) = api.postNoCallEvent(postData)

    private val apiV2 by lazy { createApiV2() }
    private fun createApiV2(): RatingService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(RatingService::class.java)
    }

    private val api by lazy { createApi() }

    private fun createApi(): RatingService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RatingService::class.java)
    }
}
