/*
 * Sealed, so a when over these four states can be exhaustive; only Processing carries an
 * ImagesLifecycleState.
 */
package app.sysaria

import app.food.api.ImagesLifecycleState

/**
 * Processing state for the snap overlay.
 */
sealed interface SnapProcessingState {
    data object NoProcessing : SnapProcessingState

    data object Loading : SnapProcessingState

    data class Processing(val data: ImagesLifecycleState) : SnapProcessingState

    data object NotEnabled : SnapProcessingState
}
