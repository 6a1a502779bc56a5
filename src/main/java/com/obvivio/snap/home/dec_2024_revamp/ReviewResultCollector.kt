/*
 * Handles each ImageDetails emission. A null value does nothing. A non-null value opens
 * SnapReviewActivity with the activity's image id, the emitted snap method and a source, then
 * finishes this sheet.
 */
package com.obvivio.snap.home.dec_2024_revamp

import com.obvivio.snap.review.presentation.ui.SnapReviewActivity
import kotlinx.coroutines.flow.FlowCollector
import snap.home.dec2024revamp.ImageDetails

internal class ReviewResultCollector(
    private val activity: SnapReviewSheetActivity
) : FlowCollector<ImageDetails?> {

    override suspend fun emit(value: ImageDetails?) {
        this.handleResult(value)
    }

    private suspend fun handleResult(imageDetails: ImageDetails?) {
        // Used when the activity has no source of its own.
        val source = activity.source ?: "snap_new_review_sheet"
        imageDetails?.let {
            val method = it.snapMethod
            val imageId = activity.imageId
            SnapReviewActivity.launchWithImageId(
                activity,
                source,
                imageId,
                method
            )
            activity.finish()
        }
    }
}
