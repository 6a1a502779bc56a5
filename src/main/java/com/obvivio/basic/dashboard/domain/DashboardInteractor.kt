/*
 * Groups the dashboard's use cases; by default it holds a newly built
 * IntercomScreensConfigUseCase.
 */
package com.obvivio.basic.dashboard.domain

import com.obvivio.basic.dashboard.domain.usecase.IntercomScreensConfigUseCase

data class DashboardInteractor(
    val intercomScreensConfigUseCase: IntercomScreensConfigUseCase = IntercomScreensConfigUseCase(),
)
