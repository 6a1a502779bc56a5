package com.obvivio.snap.review.domain.model

import android.os.Parcelable

import com.obvivio.snap.onboarding.presentation.MireVikUiState

import kotlinx.parcelize.Parcelize

/**
 * Onboarding data for review screen.
 */
@Parcelize
data class ReviewOnboardingData(
    val endData: MireVikUiState.PostReview,
    val goToEnd: Boolean
): Parcelable
