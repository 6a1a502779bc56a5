/*
 * Implements the info repository and holds a Retrofit insights service, created from the
 * authorized adapter on first access.
 */
package com.obvivio.food_ui.info.domain.repo

import com.obvivio.base.utils.BaseApiUtils
import inforepo.MoreAndInsightsRepo
import insightsapi.MoreAndInsightsApi

class MoreAndInsightsRepoImpl: MoreAndInsightsRepo {
    private val apiService by lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MoreAndInsightsApi::class.java) }
}
