/*
 * Starts loading a review item's image, turning any failure into a logged error, an error image
 * event and a toast.
 */
package com.obvivio.snap.review.presentation.viewmodel

import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import app.review.edit.ReviewableLogs

internal suspend fun SnapReviewViewModel.addMoreOnImage(item: ReviewableLogs.ReviewItem) {
    try {
        // A null URL is thrown so it follows the same error path.
        val imageUrl = item.imageUrl ?: throw NullPointerException("Image Url is Empty on onAddMoreOnImageClick")
        imageLoadChannel.emit(ImageLoadEvent.ImageLoadInit(item.imageId, imageUrl))
    } catch (ex: Exception) {
        ErrorLogger.log(ex, "snap_tag")
        imageLoadChannel.emit(ImageLoadEvent.ImageLoadError)
        toastChannel.emit(R.string.errorMessage)
    }
}
