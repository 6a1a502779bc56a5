/*
 * Models an image load as an image id with its URL, or as a failure.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.food.api.ImageId

sealed interface ImageLoadState {
    data class Init(
        val imageId: ImageId,
        val imageUrl: String,
    ) : ImageLoadState

    data object Error : ImageLoadState
}
