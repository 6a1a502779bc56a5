/*
 * Implements the insights repository by passing each fetch straight to a Retrofit service built
 * from the authorized adapter. The service is created on first use and reused after that.
 */
package com.obvivio.food_ui.food_logs.domain.repo

import com.obvivio.base.utils.BaseApiUtils
import insightsapi.MoreAndInsightsApi
import lanletor.items.MoreAndInsightsResponse
import insightsrepo.MoreAndInsightsRepo
import io.reactivex.z_2

class MoreAndInsightsRepoImpl : MoreAndInsightsRepo {
    private val apiService by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MoreAndInsightsApi::class.java) }

    override fun fetchMoreAndInsights(
        mealTypeChar: String?,
        nextMealTypeChar: String?
    ): z_2<MoreAndInsightsResponse> {
        // Either meal-type argument may be null and is passed on unchanged.
        return apiService.fetchMoreAndInsights(mealTypeChar, nextMealTypeChar)
    }
}
