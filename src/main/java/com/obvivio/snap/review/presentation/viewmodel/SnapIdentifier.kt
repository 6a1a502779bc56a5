package com.obvivio.snap.review.presentation.viewmodel

/**
 * A snap is found by uuid, by image id, or by meal type and date; SnapIdentifierNone stands for
 * none of these.
 */
sealed interface SnapIdentifier {
    object SnapIdentifierNone : SnapIdentifier

    data class Uuid(
        val uuid: String,
    ) : SnapIdentifier

    // Fully qualified: the nested class name shadows the imported value class.
    data class ImageId(
        val imageId: app.food.api.ImageId,
    ) : SnapIdentifier

    data class NonUuid(
        val mealTypeChar: String,
        val date: String,
    ) : SnapIdentifier
}
