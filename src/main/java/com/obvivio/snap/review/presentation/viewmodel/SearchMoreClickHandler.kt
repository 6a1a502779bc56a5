/*
 * Caches the review item's image locally, then emits the cached path on the search-more channel
 * along with the food's ids and timestamp. It then logs an analytics action. Any failure,
 * including a missing image URL, is reported and shown as an error toast.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.drararo.SnapAnalytics
import app.review.edit.ReviewableLogs
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.snap.review.presentation.model.SearchMoreData

internal class SearchMoreClickHandler(
    private val item: ReviewableLogs.ReviewItem,
    private val viewModel: SnapReviewViewModel,
    private val food: ReviewableLogs.Food,
) {
    suspend operator fun invoke() {
        try {
            // A null URL is thrown on purpose, so it takes the same report-and-toast path as any
            // other failure.
            val url = item.imageUrl
                ?: throw NullPointerException("Image Url is Empty on onSearchMoreClick")
            val cacheImageUri = viewModel.imageCacheUseCase.cacheImage(
                item.imageId,
                url,
            )
            val searchMoreData = SearchMoreData(
                imageId = item.imageId,
                foodId = food.foodId,
                foodNameId = food.foodNameId,
                filePath = cacheImageUri,
                serverLogId = food.serverLogId,
                timestamp = food.timestamp,
            )
            viewModel.searchMoreChannel.emit(searchMoreData)
            // This is reached only after the emit returns without throwing.
            SnapAnalytics.logReviewAutoTrackedActions("edit_food_from_search_icon")
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "snap_tag")
            viewModel.toastChannel.emit(R.string.errorToastMessage)
        }
    }
}
