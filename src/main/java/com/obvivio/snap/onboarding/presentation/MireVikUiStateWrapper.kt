/*
 * Bundles an Int variant with a MireVikUiState for each screen stage into one data-class value.
 */
package com.obvivio.snap.onboarding.presentation

/**
 * Landing, both PermissionDenied and PostReview fields must be given; the other stage states are
 * nullable.
 */
internal data class MireVikUiStateWrapper(
    val variant: Int,
    val landingState: MireVikUiState.Landing,
    val permissionDeniedState: MireVikUiState.PermissionDenied,
    val hmePermissionDeniedState: MireVikUiState.PermissionDenied,
    val intermediateState: MireVikUiState.Intermediate?,
    val intermediateV2State: MireVikUiState.IntermediateV2?,
    val scanningState: MireVikUiState.Scanning?,
    val detectionState: MireVikUiState.Detection?,
    val endState: MireVikUiState.End?,
    val postReviewState: MireVikUiState.PostReview,
    val noImageState: MireVikUiState.NoImageFound?
)
