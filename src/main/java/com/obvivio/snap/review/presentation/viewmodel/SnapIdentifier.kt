/*
 * Names a snap in one of four ways: no identifier, a UUID string, an image id, or a meal-type
 * string paired with a date string.
 */
package com.obvivio.snap.review.presentation.viewmodel

sealed interface SnapIdentifier {
    object SnapIdentifierNone : SnapIdentifier

    data class SnapIdentifierUuid(
        val uuid: String,
    ) : SnapIdentifier

    data class SnapIdentifierImageId(
        val imageId: app.food.api.ImageId,
    ) : SnapIdentifier

    data class SnapIdentifierNonUuid(
        val mealTypeChar: String,
        val date: String,
    ) : SnapIdentifier
}
