/*
 * Implements the settings repository by forwarding getSettings to a Retrofit service, which is
 * created from the authorized adapter on first use and then reused.
 */
package com.obvivio.food_ui.settings.domain.repo

import com.obvivio.base.utils.BaseApiUtils

import lanletor.settings.ElsaLorSettingsResponse
import settingsapi.FoodTrackSettingsApi
import settingsrepo.FoodTrackSettingsRepo

class ElsaLorSettingsRepoImpl : FoodTrackSettingsRepo {
    private val apiService by lazy {
        BaseApiUtils
            .getAuthorizedApiRetrofitAdapter()
            .create(FoodTrackSettingsApi::class.java)
    }

    override suspend fun getSettings(type: String): ElsaLorSettingsResponse {
        return apiService.getSettings(type)    }
}
