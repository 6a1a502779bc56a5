package app.food.api

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class ImageSegmentationResponseTest {

    @Test
    fun aMillisecondImageIdParsesWithItsBoxes() {
        val json = """{"image_id": 1767600000000, "segmented_foods_bboxes": [{"x1": 0.1, "y1": 0.2, "x2": 0.5, "y2": 0.6}]}"""

        val response = Gson().fromJson(json, ImageSegmentationResponse::class.java)

        assertEquals(1767600000000L, response.imageId.toLong())
        assertEquals(listOf(ImageSegmentationResponse.Box(0.1, 0.2, 0.5, 0.6)), response.segmentedFoodsBoxes)
    }
}
