/*
 * Wraps the view-based CropImageView in a Compose AndroidView. The factory builds the view once
 * and wires its tap, crop and crop-complete listeners to the Compose callbacks, and the update
 * block pushes the bitmap, crop rect and options from CropImageState. A crop either reports the
 * rect at once with a null bitmap, or in async mode asks the view for a cropped bitmap and reports
 * it when the completion listener fires.
 */
package com.obvivio.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import image.crop.CropImageState

/**
 * Composable API to display an image and perform a crop
 *
 * @param state bitmap, crop rect and options applied to the crop view.
 * @param onCrop callback with the size and top-left offset of the crop rect, and the cropped bitmap when cropping asynchronously
 */
@Composable
fun CropImage(
    state: CropImageState,
    onCrop: (size: IntSize, offset: IntOffset, bitmap: Bitmap?) -> Unit,
    modifier: Modifier = Modifier,
    cropAsync: Boolean = true,
    onTap: (IntOffset) -> Unit = { _ -> },
    scaleType: ScaleType = ScaleType.CENTER_CROP,
) {
    CropImageImpl(state, cropAsync, onCrop, onTap, scaleType, modifier)
}

@Composable
private fun CropImageImpl(
    state: CropImageState,
    cropAsync: Boolean,
    onCrop: (size: IntSize, offset: IntOffset, bitmap: Bitmap?) -> Unit,
    onTap: (IntOffset) -> Unit,
    scaleType: ScaleType,
    modifier: Modifier = Modifier,
) {
    // AndroidView calls the factory only once, so the cropAsync, onTap, onCrop and scaleType
    // values captured there keep their first values; only state is re-applied, through the update
    // lambda.
    AndroidView(
        { context ->
            createCropImageView(scaleType, onTap, cropAsync, onCrop, context)
        },
        modifier
    ) { cropImageView ->
        applyState(state, cropImageView)
    }
}

private fun createCropImageView(
    scaleType: ScaleType,
    onTap: (IntOffset) -> Unit,
    cropAsync: Boolean,
    onCrop: (size: IntSize, offset: IntOffset, bitmap: Bitmap?) -> Unit,
    context: Context
): CropImageView {
    return CropImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setTapListener { posX, posY ->
            notifyTap(onTap, posX, posY)
        }
        // this@apply passes the view itself, so async mode can ask that same view for its cropped
        // bitmap.
        setOnCroppedListener { bitmapCropRect ->
            onCropped(cropAsync, this@apply, onCrop, bitmapCropRect)
        }
        setOnCropImageCompleteListener { view, result ->
            onCropComplete(onCrop, view, result)
        }
        setScaleType(scaleType)
    }
}

/**
 * Notify about tap changed on the image
 */
private fun notifyTap(onTap: (IntOffset) -> Unit, posX: Int, posY: Int) {
    onTap(IntOffset(posX, posY))
}

/**
 * Notify about cropped area update on the image
 */
private fun onCropped(
    cropAsync: Boolean,
    view: CropImageView,
    onCrop: (size: IntSize, offset: IntOffset, bitmap: Bitmap?) -> Unit,
    bitmapCropRect: Rect,
) {
    if (cropAsync) {
        // Nothing is reported here; onCropComplete calls onCrop later with the bitmap.
        view.getCroppedImageAsync()
    } else {
        // A rect with left 10, top 20, right 110 and bottom 70 gives size 100 by 50 and offset
        // (10, 20).
        onCrop(
            IntSize(
                bitmapCropRect.width(),
                bitmapCropRect.height()
            ),
            IntOffset(bitmapCropRect.left, bitmapCropRect.top),
            null
        )
    }
}

/**
 * Notify about crop completion
 */
private fun onCropComplete(
    onCrop: (size: IntSize, offset: IntOffset, bitmap: Bitmap?) -> Unit,
    view: CropImageView,
    result: CropImageView.CropResult
) {
    // A failed crop is dropped without calling onCrop, so the caller gets no signal of the
    // failure.
    if (result.isSuccessful) {
        val bitmapCropRect = result.cropRect
        onCrop(
            IntSize(
                bitmapCropRect.width(),
                bitmapCropRect.height()
            ),
            IntOffset(bitmapCropRect.left, bitmapCropRect.top),
            result.bitmap
        )
    }
}

private fun applyState(
    state: CropImageState,
    view: CropImageView
) {
    val bitmap = state.bitmap
    val cropImageViewData = state.cropRect
    // A null bitmap or crop rect leaves whatever the view already holds, while options are applied
    // on every update.
    if (bitmap != null) {
        view.setImageBitmap(bitmap)
    }
    if (cropImageViewData != null) {
        view.setCropRect(cropImageViewData)
    }
    view.applyOptions(state.options)
}
