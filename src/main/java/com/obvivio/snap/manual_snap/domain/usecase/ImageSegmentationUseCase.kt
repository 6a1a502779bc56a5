/*
 * Fetches food boxes for an image, scales them to pixel rectangles in the shown frame, and picks a
 * crop area for a tapped point. checkForMultiFood has to run first, because it fills the private
 * segments list that findAreaAt reads. Until then, findAreaAt always returns the fallback square.
 * When the response holds more than one box, checkForMultiFood builds an info card from the stored
 * detection page config; otherwise it returns null. While debug logging is enabled, the scaled
 * boxes are also copied into segmentStore.
 */
package com.obvivio.snap.manual_snap.domain.usecase

import colors.parseColorOrDefault
import com.obvivio.base.AppLogger
import image.crop.CropData
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.snap.state.IntSegmentation
import app.snap.state.DorvaTraState
import app.food.api.ImageSegmentationResponse
import meal.upload.MealUploadApi
import app.sysaria.SnapResult
import app.theme3.ExtendedColors
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class ImageSegmentationUseCase(private val repository: MealUploadApi) {

    /**
     * Holds the pixel rectangles from the latest checkForMultiFood call. Each call replaces the
     * list, and it is empty before the first call.
     */
    private var segments = listOf<IntSegmentation>()
    val segmentStore = DorvaTraState()

    suspend fun checkForMultiFood(
        imageId: Long,
        frameSize: IntSize
    ): SnapResult.MultiFoodData? {
        val segmentationResponse = repository.fetchImage(imageId)
        // This list can be null; mapToSegments turns null into an empty list.
        val actualSegments = segmentationResponse.segmentedFoodsBoxes

        this.segments = actualSegments.mapToSegments(frameSize)
        if (AppLogger.isDebugEnabled()) {
            segmentStore.replaceBoxes(this.segments)
        }

        AppLogger.debug("segmentation", "frameSize $frameSize")

        AppLogger.debug("segmentation", "Segmentations-API response START")
        actualSegments?.forEachIndexed { index, boundingBox ->
            AppLogger.debug("segmentation", "$index : $boundingBox")
        }
        AppLogger.debug("segmentation", "Segmentations-API response END")

        AppLogger.debug("segmentation", "")
        AppLogger.debug("segmentation", "Segmentations-START")
        segments.forEachIndexed { index, segment ->
            AppLogger.debug("segmentation", "$index : $segment")
        }
        AppLogger.debug("segmentation", "Segmentations-END")
        // Counts the raw response boxes, so a null list counts as zero and a single box gives
        // null.
        if ((actualSegments?.size ?: 0) > 1) {
            return repository.fetchSession().let { configData ->
                SnapResult.MultiFoodData(
                    color = configData?.infoCardConfig?.color?.parseColorOrDefault(ExtendedColors.extraColor18)
                        ?: ExtendedColors.extraColor18,
                    iconUrl = configData?.infoCardConfig?.iconUrl,
                    text = configData?.infoCardConfig?.text
                )
            }
        }
        return null
    }

    /**
     * Each coordinate is multiplied by the frame side and rounded. For example, x1 = 0.25 in a
     * 1000-pixel-wide frame gives topLeft.x = 250.
     */
    private fun List<ImageSegmentationResponse.Box>?.mapToSegments(frameSize: IntSize): List<IntSegmentation> =
        this?.map {
            IntSegmentation(
                topLeft = IntOffset(
                    x = it.x1.times(frameSize.width).roundToInt(),
                    y = it.y1.times(frameSize.height).roundToInt()
                ),
                bottomRight = IntOffset(
                    x = it.x2.times(frameSize.width).roundToInt(),
                    y = it.y2.times(frameSize.height).roundToInt()
                )
            )
        }.orEmpty()

    fun findAreaAt(offset: IntOffset, frameSize: IntSize): CropData {

        AppLogger.debug("segmentation", "")
        AppLogger.debug("segmentation", "Offset $offset")
        AppLogger.debug("segmentation", "FrameSize $frameSize")

        // With no boxes there is nothing to hit-test, so a square around the tap is used instead.
        if (segments.isEmpty()) return fallbackArea(offset, frameSize)

        AppLogger.debug("segmentation", "")
        AppLogger.debug("segmentation", "FilteredList-START")
        segments.filter {
            // Both ranges are closed, so a tap exactly on a box edge counts as inside.
            val isInside = (offset.x in it.topLeft.x..it.bottomRight.x) &&
                    (offset.y in it.topLeft.y..it.bottomRight.y)
            AppLogger.debug("segmentation", "FilteredList filter $it $isInside")
            isInside
        }.let { filteredList ->
            filteredList.forEachIndexed { index, segmentation ->
                AppLogger.debug("segmentation", "$index : $segmentation")
            }
            AppLogger.debug("segmentation", "FilteredList-END")
            AppLogger.debug("segmentation", "")
            return if (filteredList.isEmpty()) {
                fallbackArea(offset, frameSize)
            } else if (filteredList.size == 1) {
                filteredList[0].toSegmentArea()
            } else {
                // Scores each box that contains the point by its diagonal length; for example, a
                // 30 by 40 box scores 50.
                val distancedMap = filteredList.map {
                    DistancedMap(
                        sqrt((it.bottomRight.x.minus(it.topLeft.x).toDouble().pow(2))
                                .plus(it.bottomRight.y.minus(it.topLeft.y).toDouble().pow(2))),
                        it
                    )
                }
                distancedMap.forEach {
                    AppLogger.debug("segmentation", "DistancedMap $it")
                }
                // The shortest diagonal wins, so among overlapping boxes the smallest one is
                // picked. On a tie, minBy keeps the first box in list order.
                val let = distancedMap.minBy {
                    it.diagonalDistance
                }
                AppLogger.debug("segmentation", "DistancedMap LET ${let.segment}")
                let.segment.toSegmentArea()
            }
        }
    }

    /**
     * Width and height are the differences between the corners, and topLeft becomes the crop
     * offset.
     */
    private fun IntSegmentation.toSegmentArea(): CropData =
        CropData(
            size = IntSize(
                bottomRight.x.minus(topLeft.x),
                bottomRight.y.minus(topLeft.y)
            ),
            offset = topLeft
        )

    // Square of 30% of the frame width around the offset, pushed inside the frame edges.
    private fun fallbackArea(offset: IntOffset, frameSize: IntSize): CropData {
        // For example, a frame width of 1000 gives a 300-pixel side and a halfSize of 150. A tap
        // at x = 900 is at or past 1000 - 150, so x becomes 700; a tap at x = 100 gives max(100 -
        // 150, 0) = 0.
        val fallBackSize = frameSize.width.times(0.3f).toInt()
        val halfSize = fallBackSize.div(2)
        // The y offset is clamped with the same side length, which is taken from the frame width,
        // not its height.
        return CropData(
            size = IntSize(fallBackSize, fallBackSize),
            offset = IntOffset(
                x = if (offset.x >= frameSize.width.minus(halfSize))
                    frameSize.width.minus(fallBackSize) else offset.x.minus(halfSize).coerceAtLeast(0),
                y = if (offset.y >= frameSize.height.minus(halfSize))
                    frameSize.height.minus(fallBackSize) else offset.y.minus(halfSize).coerceAtLeast(0)
            )
        )
    }
}
