/*
 * Shows a square image cropper and layers overlays on it according to the passed state. The Box
 * draws its children in order, so the optional segmentation boxes sit over the cropper. Either the
 * looping scan animation (while loading) or the dimmed nudge overlay (when a label is set) then
 * sits over both. The label also appears as a centered strip under the square, animating in and
 * out as it becomes non-null or null. Crops, cropper taps and nudge taps are reported only through
 * the three callbacks, and the component keeps no state of its own.
 */
package com.obvivio.snap.manual_snap.presentation.components

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.cropper.CropImage
import com.obvivio.snap.manual_snap.domain.model.SegmentationDebugState
import theme.AppColors
import app.theme3.AppFonts
import ml0.StatusModels
import n50.AppTypography
import n50.Spacing
import rc0.CropPoint
import rc0.CropRect

/**
 * Loads a Lottie file from the app assets and plays it in an endless loop; the composition is null
 * until loading finishes, so nothing is drawn at first.
 */
@Composable
private fun Animation(
    fileName: String,
    modifier: Modifier = Modifier,
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(fileName)
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}

@Composable
fun CropperImage(
    imageState: StatusModels.ImageState,
    size: Dp,
    isLoading: Boolean,
    label: String?,
    onNudgeClick: (CropPoint) -> Unit,
    onCrop: (CropRect, CropPoint, Bitmap) -> Unit,
    onTap: (CropPoint) -> Unit,
    segmentationDebugState: SegmentationDebugState,
    modifier: Modifier = Modifier
) {

    // Clipping the Column rounds the corners of the image square and the label strip beneath it as
    // one shape.
    Column(
        modifier = modifier
            .clip(MaterialTheme.shapes.large)
    ) {
        // The square is size by size, and the cropper and each full-size overlay share this area.
        Box(modifier = Modifier.size(size)) {
            CropImage(
                imageBitmap = imageState.bitmap,
                onCrop = onCrop,
                modifier = Modifier.fillMaxSize(),
                false,
                onTap = onTap,
            )
            if (segmentationDebugState.isVisible) {
                SegmentationBoxes(segmentationDebugState)
            }
            // Loading takes priority, so while it is true the nudge overlay is not shown even if a
            // label is set.
            if (isLoading) {
                Animation(
                    "scan_new_snap.lottie",
                    Modifier
                        .fillMaxSize()
                        .background(
                            Color.Black.copy(alpha = 0.4f)
                        )
                        // Swallows taps on the cropper while the scan animation runs
                        .clickable {}
                )
            } else {
                if (label != null) {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(
                                Color.Black.copy(alpha = 0.4f)
                            )
                            .pointerInput(Unit) {
                                detectTapGestures { offset ->
                                    if (offset.x >= 0 || offset.y >= 0) {
                                        onNudgeClick(CropPoint(offset.x.toInt(), offset.y.toInt()))
                                    }
                                }
                            }
                    ) {
                        Animation(
                            "multi_snap_nudge_animation.lottie",
                            Modifier
                                .fillMaxSize(0.3f)
                                .align(Alignment.BottomCenter)
                                .offset(y = -Spacing.standard),
                        )
                    }
                }
            }
        }

        // The strip sits below the square rather than over it, so it adds to the column's height
        // while a label is present.
        AnimatedVisibility(
            label != null,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.labelBackground),
        ) {
            // Text needs a non-null String, and this check keeps that true while the strip
            // animates out after label has already become null.
            if (label != null) {
                Text(
                    text = label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            Spacing.standard
                        ),
                    color = Color.White,
                    fontSize = AppTypography.labelFontSize,
                    fontFamily = AppFonts.defaultFontFamily(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
