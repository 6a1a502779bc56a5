/*
 * Fetches the "food" settings from the auth service and maps the response's title and tracker
 * groups into a FoodTrackSettings model.
 */
package com.obvivio.food_ui.settings.domain.usecase

import app.coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import model.FoodTrackSettings
import lanletor.settings.ElsaLorSettingsResponse
import api.authorized.AuthService

class ElsaLorSettingsUseCase(
    private val repo: AuthService,
    private val coroutineDispatcher: DispatcherProvider
) {

    private suspend fun convertToUiModel(response: ElsaLorSettingsResponse): FoodTrackSettings {
        // Only the mapping moves to the default dispatcher; the network fetch runs in the caller's
        // coroutine context.
        return withContext(coroutineDispatcher.getDefaultDispatcher()) {
            FoodTrackSettings(response.title, response.trackerGroups)
        }
    }

    suspend fun fetchSettingsData(): FoodTrackSettings {
        val response = repo.fetchByType("food")
        return convertToUiModel(response)
    }
}
