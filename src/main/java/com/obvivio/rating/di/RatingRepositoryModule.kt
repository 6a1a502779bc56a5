/*
 * Supplies the rating feature's Retrofit remote service from the authorized adapter and wraps it
 * in the repository implementation, so the service must be created first and then passed to
 * provideRatingRepository.
 */
package com.obvivio.rating.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.rating.data.RatingRepositoryImpl
import com.obvivio.rating.data.remote.RatingRemoteService
import com.obvivio.rating.domain.RatingRepository

class RatingRepositoryModule {

    fun provideRatingRemoteService(): RatingRemoteService {
        return BaseApiUtils
            .getAuthorizedApiRetrofitAdapter()
            .create(RatingRemoteService::class.java)
    }

    fun provideRatingRepository(remoteService: RatingRemoteService): RatingRepository {
        return RatingRepositoryImpl(remoteService)
    }
}
