/*
 * Fetches the returning-user config for a variant from the API, or null when the body is absent.
 */
package com.obvivio.basic.returning_user_revamp.data.repo.remote

import api.ApiService
import app.returninguser.ReturningUserConfig

class ReturningUserRemoteDataSource(private val apiService: ApiService) {

    suspend fun getReturningUserConfig(variant: String): ReturningUserConfig? {
        return apiService.getReturningUserConfig(variant).body()?.returningUserConfig
    }
}
