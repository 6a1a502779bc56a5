/*
 * Builds RatingApiService from the authorized Retrofit adapter in BaseApiUtils, so its requests go
 * through that adapter.
 */
package com.obvivio.snap.rating.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.snap.rating.data.network.RatingApiService

class SnapRatingServiceModule {

    fun provideRatingApiService(): RatingApiService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RatingApiService::class.java)
    }
}
