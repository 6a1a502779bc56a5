/*
 * Gson-mapped segmentation reply carrying an image id and an optional list of food bounding boxes,
 * each given as two corner points.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class ImageSegmentationResponse(

    @SerializedName("image_id")
    var imageId: Long = 0L,

    @SerializedName("segmented_foods_bboxes")
    var segmentedFoodsBoxes: List<Box>? = null
) {

    data class Box(
        @SerializedName("x1")
        var x1: Double,
        @SerializedName("y1")
        var y1: Double,
        @SerializedName("x2")
        var x2: Double,
        @SerializedName("y2")
        var y2: Double
    )
}
