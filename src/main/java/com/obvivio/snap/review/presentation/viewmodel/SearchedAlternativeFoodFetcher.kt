/*
 * Builds an alternative food from a searched food's id, name id and name. It delegates to the view
 * model's review data use case and returns that result unchanged.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.review.edit.ReviewableLogs

internal class SearchedAlternativeFoodFetcher(
    private val viewModel: SnapReviewViewModel,
    private val foodId: Long,
    private val foodNameId: Long,
    private val name: String,
) {
    suspend operator fun invoke(): ReviewableLogs.AlternativeFood {
        return viewModel.reviewDataUseCase.createAlternativeFoodFrom(
            foodId,
            foodNameId,
            name,
        )
    }
}
