/*
 * Tracks loading of reviewable logs; only Success carries the data and whether a rating popup
 * should show.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.review.edit.ReviewableLogs

sealed interface ReviewLoadState {
    data object Loading : ReviewLoadState

    data object Empty : ReviewLoadState

    data object Error : ReviewLoadState

    data class Success(
        val data: ReviewableLogs,
        val shouldShowRatingPopup: Boolean,
    ) : ReviewLoadState
}
