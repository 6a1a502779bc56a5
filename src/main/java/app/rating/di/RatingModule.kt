package app.rating.di

import com.obvivio.base.utils.ApiWrapperHolder
import com.obvivio.rating.data.RatingRepositoryImpl
import rating.RatingFlowApi
import rating.ui.RatingRepository

/**
 * Dependency module for Rating system.
 *
 * Responsibilities:
 * - Provide the service for API calls
 * - Provide Repository with service dependency
 */
class RatingModule {

    /**
     * Provides the service for Rating API.
     *
     * @return RatingFlowApi API interface for network calls
     */
    fun provideRemoteService(): RatingFlowApi {
        // Uses the cached service instance, so repeated calls do not build a new Retrofit proxy.
        return ApiWrapperHolder.getCachedService(RatingFlowApi::class.java)!!
    }

    /**
     * Provides the Repository for data operations.
     *
     * @param remoteService The API service for network calls
     * @return Repository implementation
     */
    fun provideRatingRepository(remoteService: RatingFlowApi): RatingRepository {
        // Builds a new repository on every call. Callers must hold on to it themselves if they
        // need a single instance.
        return RatingRepositoryImpl(remoteService)
    }
}
