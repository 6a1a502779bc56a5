/*
 * Handles a confirmed image deletion: closes the dialog, deletes the image, adds its id to the
 * deleted set, reloads and opens the next review for editing.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.drararo.SnapAnalytics
import com.obvivio.base.AppLogger
import ui.info.ImageDeleteConfirmationInfo
import kotlinx.coroutines.flow.update

internal suspend fun SnapReviewViewModel.confirmImageDelete(info: ImageDeleteConfirmationInfo) {
    loading.value = true
    imageDeleteDialogState.value = null
    AppLogger.d("snap_tag", "Deleting Image - ${info.imageId}")
    deleteImageUseCase.deleteImage(info.imageId)
    // The set is copied and replaced as a whole; a repeated id leaves it unchanged.
    deletedItemIds.update { ids ->
        val updated = ids.toMutableSet()
        updated.add(info.imageId)
        updated.toSet()
    }
    AppLogger.d("snap_tag", "Deleted Item Ids - ${deletedItemIds.value.joinToString()}")
    SnapAnalytics.logReviewAutoTrackedActions("delete_photo")
    loadReviewDataAccess()
    openOnEditMode(info.nextReview)
}
