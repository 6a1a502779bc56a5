/*
 * Closed set of upload states; only Success carries data, a uuid and onboarding data that may be
 * null.
 */
package com.obvivio.snap.manual_snap.domain.usecase

import com.obvivio.snap.review.domain.model.ReviewOnboardingData

sealed interface UploadState {
    /**
     * Starting state, before any upload or auto-log.
     */
    data object None : UploadState
    data object Loading : UploadState
    data object Error : UploadState
    data class Success(
        val uuid: String,
        val obData: ReviewOnboardingData?,
    ) : UploadState
}
