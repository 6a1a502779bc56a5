/*
 * Wraps an IntercomConfigRepo, by default a new IntercomConfigRepoImpl, and passes each fetch
 * request to its fetchConfig, returning nothing to the caller.
 */
package com.obvivio.basic.dashboard.domain.usecase

import com.obvivio.basic.intercom.funnel.domain.repository.IntercomConfigRepo
import com.obvivio.basic.intercom.funnel.domain.repository.IntercomConfigRepoImpl

class IntercomScreensConfigUseCase(
    private val intercomConfigRepo: IntercomConfigRepo = IntercomConfigRepoImpl(),
) {
    suspend fun fetchScreensConfig() {
        intercomConfigRepo.fetchConfig()
    }
}
