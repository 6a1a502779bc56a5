/*
 * Serves user rating requests by passing them directly to a Retrofit UserRatingApi, which is built
 * lazily on first use from the authorized adapter.
 */
package com.obvivio.userrating.data

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import ratingrepository.UserRatingRepository
import ratingapi.UserRatingApi
import ratingmodel.UserRatingResponse
import ratingpref.UserRatingPref

class UserRatingRepositoryImpl: UserRatingRepository {

    private val pref by lazy {
        UserRatingPref(BaseApplication.instance)
    }

    private val apiService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(UserRatingApi::class.java)
    }

    /**
     * Returns the Single without subscribing, and the network call runs only when a caller
     * subscribes.
     */
    override fun getUserRating(isNudging: Boolean, userCategoryIds: List<Int>): Single<UserRatingResponse> {
        return apiService.getUserRating(isNudging, userCategoryIds)
    }
}
