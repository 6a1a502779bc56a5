/*
 * Supplies the RatingRepository interface as a RatingRepositoryImpl backed by the given
 * RatingApiService.
 */
package com.obvivio.snap.rating.di

import com.obvivio.snap.rating.data.network.RatingApiService
import com.obvivio.rating.data.RatingRepositoryImpl
import com.obvivio.snap.rating.domain.repository.RatingRepository

class RatingRepositoryModule {

    fun provideRatingRepository(apiService: RatingApiService): RatingRepository {
        return RatingRepositoryImpl(apiService)
    }
}
