/*
 * Keeps each value in Compose snapshot state, so composables that read it through the getters
 * recompose when a setter changes it. Callers supply the crop geometry through setCropData, and
 * getCropRect combines it into a Rect.
 */
package image.crop

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntOffset

/**
 * Holds the image bitmap, the crop visibility and the crop size and offset.
 * The crop area is exposed as a Rect in LTRB [left, top, right, bottom] form.
 */
@Stable
class CropImageState(bitmap: Bitmap?, initialCropVisible: Boolean) {


    private val bitmapState = mutableStateOf(bitmap)
    private val cropVisibleState = mutableStateOf(initialCropVisible)
    /**
     * Size and offset start null, so getCropRect returns null until setCropData has been called.
     */
    private val cropSizeState = mutableStateOf<IntSize?>(null)
    private val cropOffsetState = mutableStateOf<IntOffset?>(null)

    fun setCropData(size: IntSize, offset: IntOffset) {
        cropOffsetState.value = offset
        cropSizeState.value = size
    }

    fun isCropVisible(): Boolean = cropVisibleState.value
    fun setCropVisible(cropVisible: Boolean) {
        cropVisibleState.value = cropVisible
    }

    fun getBitmap(): Bitmap? {
        return bitmapState.value
    }

    fun setBitmap(newBitmap: Bitmap) {
        bitmapState.value = newBitmap
    }


    /**
     * For example, offset (10, 20) and size 100x50 give Rect(10, 20, 110, 70).
     */
    fun getCropRect(): Rect? {
        val cropSize = cropSizeState.value
        val cropOffset = cropOffsetState.value
        if (cropSize != null && cropOffset != null) {
            val left = cropOffset.x
            val top = cropOffset.y

            val right = left + cropSize.width
            val bottom = top + cropSize.height

            return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }
        return null
    }
}
