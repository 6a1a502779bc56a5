package app.food.api

import com.google.gson.annotations.SerializedName as c

/**
 * A null box list means the key was absent, which is different from an empty list.
 */
data class ImageSegmentationResponse(

    @c("image_id")
    var imageId: Int = 0,

    @c("segmented_foods_bboxes")
    var segmentedFoodsBoxes: List<Box>? = null
) {

    /**
     * The box is given by two corners, (x1, y1) and (x2, y2).
     */
    data class Box(
        @c("x1")
        var x1: Double,
        @c("y1")
        var y1: Double,
        @c("x2")
        var x2: Double,
        @c("y2")
        var y2: Double
    )
}
