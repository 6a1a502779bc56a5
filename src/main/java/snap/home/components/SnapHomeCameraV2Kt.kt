/*
 * Renders a full-screen camera screen in Compose. It shows a CameraX preview, or a permission
 * prompt when camera access is missing, beneath a crossfading focus-frame overlay, a top bar with
 * back and flash controls, and a bottom bar with gallery, capture and mode-switch buttons.
 * SnapHomeCameraV2 keeps one local flag for the torch: the flash icon flips it, it feeds the
 * preview's torchEnabled, and it is cleared on resume. Everything else comes from parameters: data
 * decides permission and scanner availability, isBarcodeMode picks the overlay and hides the
 * gallery and capture buttons, and every tap goes back out through a callback. Decoded barcodes
 * pass from an ImageAnalysis analyzer on the main executor to the optional barcodeListener.
 */
package snap.home.components

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.obvivio.basic.R
import app.barcode.BarcodeAnalyzer
import app.barcode.BarcodeListener
import app.bottombanner.SnapHomeUiData
import app.icons.IconSet
import app.icons.backArrow
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.base.AppLogger
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.camera.CameraXPreview
import com.obvivio.common_compose.modifier.debounceClickable
import com.obvivio.snap.home.presentation.CameraUiState
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Writes value into the shared flag. CameraXPreview and the flash icon both read this state, so a
 * write here recomposes both and the torch and its icon change together.
 */
private fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
/**
 * Named wrapper for the ON_RESUME effect. It forces the flag to false, so the torch is off when
 * the screen returns to the foreground, even if it was on when the screen left.
 */
private fun resetFlagOnResume(state: MutableState<Boolean>) = setFlagState(state, false)

/**
 * Adapts a ContentDrawScope lambda for drawWithCache. onDrawWithContent replaces the node's normal
 * drawing, so the caller's lambda must call drawContent itself or the camera preview is not drawn.
 * Whatever the lambda draws before or after that call lands under or over the preview.
 */
private fun CacheDrawScope.drawWithCachedContent(function: ContentDrawScope.() -> Unit): DrawResult {
    return onDrawWithContent(function)
}

/**
 * Callers own every decision about mode and permission. This function only reads
 * data.cameraPermissionAvailable, data.isBarcodeScannerEnabled and isBarcodeMode, and reports taps
 * through the callbacks. galleryThumbnailUrl may be null.
 */
@Composable
fun SnapHomeCameraV2(
    modifier: Modifier = Modifier,
    data: SnapHomeUiData,
    imageCapture: ImageCapture,
    cameraUiState: CameraUiState,
    onCameraPictureCaptureClick: () -> Unit,
    onAskPermissionClick: () -> Unit,
    onBackClick: () -> Unit,
    onCameraDrawWithContent: ContentDrawScope.() -> Unit,
    allowCameraButtonAnimation: () -> Boolean,
    onGalleryClick: () -> Unit,
    galleryThumbnailUrl: String? = null,
    isBarcodeMode: Boolean,
    barcodeListener: BarcodeListener?,
    onCameraModeClick: () -> Unit
) {
    // Flash toggle state, switched off again whenever the screen resumes
    val reset = remember { mutableStateOf(false) }
    // LifecycleEventEffect also fires for the resume that is already current when it enters
    // composition, because a newly added observer is brought up to the lifecycle's present state.
    // The flag therefore starts false in that case too.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        resetFlagOnResume(reset)
    }
    // Children later in this Box are drawn above earlier ones: preview or prompt first, then the
    // focal overlay, then the top bar, then the bottom bar.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The overlays and both bars below are drawn in both branches, so the screen keeps its
        // controls even without permission.
        if (data.cameraPermissionAvailable) {
            val context = LocalContext.current
            // Analyzer
            val analyzer = if (data.isBarcodeScannerEnabled) {
                // Whether an analyzer exists depends only on data.isBarcodeScannerEnabled, not on
                // isBarcodeMode. The same analyzer is handed to the preview in photo mode as well,
                // and the mode flag only changes the overlay and buttons.
                ImageAnalysis.Builder()
                    .build()
                    .also {
                        // setAnalyzer runs the BarcodeAnalyzer on the main executor taken from the
                        // composition's context, which is the UI thread.
                        it.setAnalyzer(
                            ContextCompat.getMainExecutor(context),
                            BarcodeAnalyzer(object : BarcodeListener {
                                // Each detected value is logged first and then forwarded. When
                                // barcodeListener is null, the value is only logged.
                                override fun onBarcodeDetected(barcode: String) {
                                    AppLogger.debug("Barcode", barcode)
                                    barcodeListener?.onBarcodeDetected(barcode)
                                }

                                // Errors follow the same path as detections: a debug log line,
                                // then the optional listener.
                                override fun onError(error: String) {
                                    AppLogger.debug("Barcode", "Barcode error: $error")
                                    barcodeListener?.onError(error)
                                }

                            })
                        )
                    }
            } else {
                null
            }
            // torchEnabled reads the flag directly, so each flash tap or resume reset reaches the
            // preview on the next recomposition. The drawWithCache block hands the caller's
            // onCameraDrawWithContent to drawWithCachedContent, which lets the caller draw over or
            // under the preview frame.
            CameraXPreview(
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithCache {
                        drawWithCachedContent(onCameraDrawWithContent)
                    },
                torchEnabled = reset.value,
                imageCapture = imageCapture,
                imageAnalysis = analyzer,
            )
        } else {
            // The 0.7 alpha black fill covers the area the preview would use. The 16dp padding
            // keeps the centered prompt off the edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(16.dp)
            ) {
                // The whole icon-and-text column is the tap target, so a tap anywhere on the
                // message calls onAskPermissionClick. The capture button offers the same route.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clickable {
                            onAskPermissionClick.invoke()
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // contentDescription is null, which leaves the message text below as the only
                    // spoken label.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.cameraPermissionIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(48.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Text(
                        text = stringResource(id = R.string.cameraPermissionMessage),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = BrewTheme.typography.titleMedium,
                    )
                }
            }
        }
        // When isBarcodeMode changes, the old focal view fades out while the new one fades in. The
        // content lambda branches on isBarcodeModeAnim rather than isBarcodeMode, so each half of
        // the crossfade keeps drawing the state it was created for.
        AnimatedContent(
            targetState = isBarcodeMode,
            label = "BarcodeFocalTransition",
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
        ) { isBarcodeModeAnim ->
            if (isBarcodeModeAnim) {
                // The permission flag is passed through so the scanning animation is hidden when
                // there is no preview behind it.
                BarcodeFocalView(data.cameraPermissionAvailable)
            } else {
                SnapFocalView()
            }
        }
        // statusBarsPadding pushes the row below the system status bar. The back and flash icons
        // are pinned to opposite ends of this full-width row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .align(Alignment.TopCenter)
        ) {
            // clickable comes before padding, so the whole actionButtonSize square reacts to taps
            // while the arrow is drawn inset by GapSizes.iconPadding.
            Icon(
                imageVector = IconSet.backArrow,
                contentDescription = "Back",
                modifier = Modifier
                    .size(LayoutSizes.actionButtonSize)
                    .clickable(onClick = onBackClick)
                    .align(Alignment.CenterStart)
                    .padding(GapSizes.iconPadding),
                tint = BrewColorPalette.palette20,
            )
            // The drawable, the fill and the tint all follow the flag: on gives a palette20 circle
            // with an onPalette20 glyph, off gives no fill and a palette20 glyph. The first clip
            // and the clickable cover the full size64 circle. The later padding, clip and
            // background chain draws a smaller filled circle inset by GapSizes.size16 on each
            // side, with 6dp more between that circle and the glyph.
            Icon(
                painter = if (reset.value) {
                    painterResource(id = R.drawable.flashOnIcon)
                } else {
                    painterResource(id = R.drawable.flashOffIcon)
                },
                contentDescription = "Flash",
                modifier = Modifier
                    .size(LayoutSizes.size64)
                    .clip(CircleShape)
                    .clickable {
                        // Flips the shared flag. The preview's torchEnabled and this icon both
                        // read it, so the torch and the icon switch in the same recomposition.
                        setFlagState(reset, !reset.value)
                    }
                    .align(Alignment.CenterEnd)
                    .padding(GapSizes.size16)
                    .clip(CircleShape)
                    .background(
                        color = if (reset.value) BrewColorPalette.palette20 else Color.Transparent,
                        shape = CircleShape
                    )
                    .padding(6.dp),
                tint = if (reset.value) BrewColorPalette.onPalette20 else BrewColorPalette.palette20,
            )
        }
        // Using captureButtonSize as the minimum height keeps the bar at least as tall as the
        // capture button. The side buttons, aligned CenterStart and CenterEnd, then line up with
        // its vertical center.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16)
                .heightIn(min = LayoutSizes.captureButtonSize)
                .align(Alignment.BottomCenter)
        ) {
            // In barcode mode the gallery and capture buttons are removed entirely, leaving at
            // most the mode switch on the right.
            if (!isBarcodeMode) {
                // A null or whitespace-only URL falls back to the static icon instead of being
                // handed to AsyncImage.
                if (galleryThumbnailUrl.isNullOrBlank()) {
                    Icon(
                        painter = painterResource(id = R.drawable.galleryIcon),
                        contentDescription = "Gallery",
                        modifier = Modifier
                            .size(LayoutSizes.actionButtonSize)
                            .clickable(onClick = onGalleryClick)
                            .align(Alignment.CenterStart)
                            .background(
                                color = Color.Black.copy(alpha = 0.1f),
                                shape = CircleShape
                            )
                            .padding(GapSizes.size16),
                        tint = BrewColorPalette.palette20,
                    )
                } else {
                    // The thumbnail is cropped to fill the square and clipped to a circle. Both
                    // branches use the same size, alignment and onGalleryClick, so the button
                    // keeps its place when a thumbnail appears.
                    AsyncImage(
                        galleryThumbnailUrl,
                        null,
                        Modifier
                            .size(LayoutSizes.actionButtonSize)
                            .clickable(onClick = onGalleryClick)
                            .align(Alignment.CenterStart)
                            .clip(CircleShape)
                            .background(
                                color = Color.Black.copy(alpha = 0.1f),
                                shape = CircleShape
                            ),
                        contentScale = ContentScale.Crop,
                    )
                }
                // cameraUiState and allowCameraButtonAnimation are passed straight through;
                // CameraButton uses them only to scale its inner dot.
                CameraButton(
                    onClick = {
                        // Without camera permission the capture button asks for it instead
                        if (data.cameraPermissionAvailable) {
                            onCameraPictureCaptureClick.invoke()
                        } else {
                            onAskPermissionClick.invoke()
                        }
                    },
                    cameraUiState = cameraUiState,
                    allowCameraButtonAnimation = allowCameraButtonAnimation,
                    modifier = Modifier
                        .size(LayoutSizes.captureButtonSize)
                        .align(Alignment.Center),
                )
            }
            // The mode switch appears only when the scanner feature is on. Each branch shows the
            // icon of the mode a tap would switch to and calls the same onCameraModeClick. The new
            // mode is left to the caller, who must pass it back as isBarcodeMode.
            if (data.isBarcodeScannerEnabled) {
                if (isBarcodeMode) {
                    // In barcode mode the snap icon is shown, offering the way back to photo
                    // capture.
                    Icon(
                        painter = painterResource(id = R.drawable.snapModeIcon),
                        contentDescription = "Camera Mode",
                        modifier = Modifier
                            .size(LayoutSizes.actionButtonSize)
                            .clip(CircleShape)
                            .clickable(onClick = onCameraModeClick)
                            .align(Alignment.CenterEnd)
                            .background(
                                color = Color.Black.copy(alpha = 0.1f),
                                shape = CircleShape
                            )
                            .padding(GapSizes.size16),
                        tint = BrewColorPalette.palette20,
                    )
                } else {
                    // In photo mode the barcode icon is shown, offering the scanner.
                    Icon(
                        painter = painterResource(id = R.drawable.barcodeModeIcon),
                        contentDescription = "Camera Mode",
                        modifier = Modifier
                            .size(LayoutSizes.actionButtonSize)
                            .clip(CircleShape)
                            .clickable(onClick = onCameraModeClick)
                            .align(Alignment.CenterEnd)
                            .background(
                                color = Color.Black.copy(alpha = 0.1f),
                                shape = CircleShape
                            )
                            .padding(GapSizes.size16),
                        tint = BrewColorPalette.palette20,
                    )
                }
            }
        }
    }
}

/**
 * Draws the barcode-mode overlay: a darkening gradient at top and bottom, a title row with a
 * subtitle, and a short corner-bracket frame in the center. A looping scan animation plays behind
 * the frame when camera permission is granted.
 */
@Composable
private fun BarcodeFocalView(cameraPermissionAvailable: Boolean) {
    // alignTop is a dp value. Added to the outer 16dp padding, it places the title block 86dp
    // below the top of this overlay.
    val alignTop = 70
    // The six colors are spaced evenly at 0, 0.2, 0.4, 0.6, 0.8 and 1.0 of the height. The 0.7
    // alpha black therefore fades to clear over the top fifth, stays clear through the middle, and
    // fades back in over the bottom fifth.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.7f),
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.7f),
                    )
                )
            )
            .padding(16.dp)
    ) {
        // Aligning to TopCenter rather than Center keeps the title at a fixed distance from the
        // top, whatever the screen height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(top = alignTop.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.barcodeModeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size24),
                    tint = BrewColorPalette.palette20
                )
                Spacer(Modifier.size(GapSizes.size6))
                Text(
                    text = stringResource(R.string.barcodeFocalTitle),
                    color = Color.White,
                    fontWeight = BrewTheme.fontWeight.bold,
                    style = BrewTheme.typography.titleLarge
                )
            }
            Spacer(Modifier.size(GapSizes.size8))
            Text(
                text = stringResource(R.string.barcodeFocalSubtitle),
                color = Color.White,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.bodyMedium
            )
        }
        // The composition loads from the assets folder and is null until ready, and
        // LottieAnimation draws nothing while it is null. IterateForever keeps progress looping
        // for as long as this view is composed.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset("barcode_scanning.lottie"))
        val progress by animateLottieCompositionAsState(
            composition,
            isPlaying = true,
            iterations = LottieConstants.IterateForever,
        )
        // The animation and the bracket frame are both centered in this box, so the animation band
        // lies across the middle of the frame.
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)) {
            if (cameraPermissionAvailable) {
                // progress is read inside a lambda, so each new animation frame is picked up where
                // LottieAnimation uses it rather than at this call. FillBounds stretches the
                // animation to the full width and 140dp height without keeping its aspect ratio.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(140.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillBounds,
                )
            }
            // The frame height works out to 8 + 40 + 100 + 40 + 8 = 196dp: two rows of 40dp corner
            // icons with 8dp outer padding, around a 100dp gap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // SpaceBetween pushes the two corners to the left and right edges of the padded
                // width, forming the top of the frame.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerTopStart),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerTopEnd),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                }
                // This 100dp gap sets the inner height of the barcode frame. Changing it resizes
                // the frame around the fixed 140dp animation band.
                Spacer(modifier = Modifier.size(100.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerBottomStart),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerBottomEnd),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}

/**
 * Photo-mode counterpart of BarcodeFocalView, with the same gradient and top offset. It has no
 * subtitle, no animation and a much taller bracket frame.
 */
@Composable
private fun SnapFocalView(
) {
    val alignTop = 70
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.7f),
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.7f),
                    )
                )
            )
            .padding(16.dp)
    ) {
        // Holds only the title row; unlike the barcode overlay, no subtitle follows it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(top = alignTop.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.snapModeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size24),
                    tint = BrewColorPalette.palette20
                )
                Spacer(Modifier.size(GapSizes.size6))
                Text(
                    text = stringResource(R.string.snapFocalTitle),
                    color = Color.White,
                    fontWeight = BrewTheme.fontWeight.bold,
                    style = BrewTheme.typography.titleLarge
                )
            }
        }
        // Uses the same centered-box layout as the barcode frame, here with nothing drawn behind
        // the brackets.
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)) {
            // With the spacer below at its 360dp minimum, this frame is 8 + 40 + 360 + 40 + 8 =
            // 456dp tall, against 196dp in barcode mode.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerTopStart),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerTopEnd),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                }
                // Camera Focal Rect
                Spacer(modifier = Modifier.heightIn(min = 360.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerBottomStart),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.focalCornerBottomEnd),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}

/**
 * Draws the shutter: a 2dp white ring with a filled palette20 dot inside. Taps go through
 * debounceClickable with indication set to null, so the dot's scale is the only visual press
 * feedback.
 */
@Composable
private fun CameraButton(
    onClick: () -> Unit,
    cameraUiState: CameraUiState,
    allowCameraButtonAnimation: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same source survives recomposition. It is passed to debounceClickable and
    // read by collectIsPressedAsState below, which lets the dot react to presses on the ring.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Box(
        modifier = modifier
            .background(
                color = Color.Transparent,
                shape = CircleShape
            )
            .border(
                width = 2.dp,
                color = Color.White,
                shape = CircleShape
            )
            .debounceClickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        val pressed = interactionSource.collectIsPressedAsState()
        // The target is 1 whenever cameraUiState is COLLAPSED. Otherwise the dot shrinks to 0.8
        // and returns to 1 only while it is pressed and allowCameraButtonAnimation returns true.
        // For example, not collapsed, pressed and allowed gives 1, while not collapsed, pressed
        // and not allowed gives 0.8. animateFloatAsState eases between the values instead of
        // jumping.
        val scale by animateFloatAsState(
            targetValue = if (cameraUiState != CameraUiState.COLLAPSED &&
                (!pressed.value || !allowCameraButtonAnimation.invoke())
            ) 0.8f else 1f,
            label = "HomeScaleAnim"
        )
        // Scaling in graphicsLayer changes only how the dot is drawn. Its layout size and the
        // outer ring stay fixed while it shrinks and grows.
        Box(
            modifier = Modifier
                .size(LayoutSizes.size64)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .background(
                    color = BrewColorPalette.palette20,
                    shape = CircleShape
                )
                .padding(GapSizes.size16)
        )
    }
}
