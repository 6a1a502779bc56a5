/*
 * Loading, Done and Error are data-free markers. Only Success carries the onboarding data taken
 * from SnapHomeConfig.
 */
package com.obvivio.snap.user_edu.presentation

import app.food.api.SnapHomeConfig

sealed interface UserEduLoadState {
    data object Loading : UserEduLoadState
    data object Done : UserEduLoadState
    data object Error : UserEduLoadState
    data class Success(val data: SnapHomeConfig.OnboardingData) : UserEduLoadState
}
