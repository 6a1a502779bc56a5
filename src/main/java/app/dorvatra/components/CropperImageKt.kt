/*
 * Shows an image cropper in a fixed square, with optional overlays on top and a nudge caption
 * strip below it. Content inside the Box is layered in order: the cropper, then debug segmentation
 * boxes, then either a dimmed scanning animation or a dimmed nudge layer, so later layers sit
 * above earlier ones. The value of nudgeText drives both the tap-catching layer inside the box and
 * the caption strip underneath. Scanning takes priority over the nudge inside the box, but the
 * caption strip follows nudgeText alone.
 */
package app.dorvatra.components

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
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
import app.food.icons.EnergyUnit
import app.food.icons.FoodIcons
import app.food.icons.PointerPosition
import app.sysaria.SnapResult
import app.snap.state.DorvaTraState
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.cropper.CropImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The caller owns all state. This composable only reflects imageState, isScanning, nudgeText and
 * segmentationDebugState, and forwards crop and tap events outward.
 */
@Composable
fun CropperImage(
    imageState: SnapResult.Available,
    size : Dp,
    isScanning: Boolean,
    nudgeText: String?,
    onNudgeClick: (position: FoodIcons) -> Unit,
    onCrop: (unit: EnergyUnit, position: FoodIcons, bitmap: Bitmap) -> Unit,
    onTap : (FoodIcons) -> Unit,
     segmentationDebugState: DorvaTraState,
    modifier: Modifier = Modifier,
) {

    // Clipping the column with the large theme shape rounds the image and the caption strip as one
    // unit.
    val shape = MaterialTheme.shapes.large
    Column(
        modifier = modifier.clip(shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Square of side size. Each overlay below fills it, so the overlays line up with the
        // image.
        Box(
            modifier = Modifier.size(size),
            contentAlignment = Alignment.TopStart
        ) {

            CropImage(
                state = imageState.cropImageState,
                onCrop = onCrop,
                modifier = Modifier.fillMaxSize(),
                false,
                onTap = onTap,
            )

            // Debug boxes are drawn above the image but below the scan and nudge layers.
            if(segmentationDebugState.isVisible){
                 SegmentationBoxes(
                    state = segmentationDebugState
                )
            }

            if (isScanning) {
                // The dimmed, clickable scanning layer sits above the cropper, so clicks land on
                // it rather than on the image while a scan runs.
                LottieOverlay(
                    "scan_new_snap.lottie",
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .clickable(onClick = ::noOp),
                    )
                    // Leaving the Box scope here skips the nudge layer, so at most one dimmed
                    // layer is shown. The caption strip outside the Box still appears whenever
                    // nudgeText is non-null.
                    return@Box
            }

            if (nudgeText != null) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .pointerInput(Unit) {
                            // Each tap position is truncated to whole pixels by toInt, so 12.7
                            // becomes 12, before it is passed to onNudgeClick.
                            detectTapGestures { offset ->
                                if ((offset.x >= 0F || offset.y >= 0F)) {

                                    val position = PointerPosition(
                                        offset.x.toInt(),
                                        offset.y.toInt()
                                    )
                                    onNudgeClick(position)
                                }
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // fillMaxSize(.3f) makes the animation 30% of the box in both width and
                    // height. It is centered at the bottom and lifted by one gap unit.
                    LottieOverlay(
                        "multi_snap_nudge_animation.lottie",
                        modifier = Modifier
                            .fillMaxSize(.3f)
                            .align(Alignment.BottomCenter)
                            .offset(y = -(GapSizes.instance.size16))
                    )
                }
            }
        }

        // The strip animates in and out as nudgeText changes between null and non-null.
        AnimatedVisibility(
            visible = nudgeText != null,
            modifier = Modifier
                .fillMaxWidth()
                .background(ExtendedColors.instance.extraColor08),
            content = {
                NudgeText(nudgeText, this)
            },
            )
    }
}

@Composable
private fun NudgeText(
    text: String?,
    scope: AnimatedVisibilityScope
) {
    // When nudgeText turns null, the strip's exit animation runs with nothing inside it.
    text?.let {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.instance.size16),
            color = Color.White,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.fontFamily(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun LottieOverlay(s: String, modifier: Modifier = Modifier) {
    // The named asset is loaded asynchronously, so the composition stays null until loading
    // finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(s))
    // Playback starts immediately and loops Int.MAX_VALUE times, which is effectively endless
    // while the overlay is shown.
    val progress by animateLottieCompositionAsState(
        composition,
         true,
        iterations = Int.MAX_VALUE
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier

    )
}

/**
 * An empty handler, so the scanning layer accepts clicks without doing anything with them.
 */
private fun noOp() {

}
