/*
 * Composes a snap home screen: a camera panel dragged between a collapsed and an expanded anchor,
 * a scrollable list of items with an optional alert below it, an optional info banner at the
 * bottom, and a sheet that slides up when isSheetVisible is true. One swipeable state sets the
 * panel offset, the clamped offsets of the camera view and the captured-image view, the camera
 * alpha and what back does. Back from the header or the system collapses an expanded panel first
 * and calls onBackClick only when it is already collapsed. Taking a picture takes two taps: the
 * first expands the panel, and the second sets the flash and calls the capture callback. When the
 * flash finishes, the panel snaps back to collapsed.
 */
package com.obvivio.snap.home.presentation

import androidx.activity.compose.BackHandler
import androidx.camera.core.ImageCapture
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import com.obvivio.common_compose.image.AsyncImage
import com.obvivio.snap.home.presentation.components.CameraPermission
import com.obvivio.snap.home.presentation.components.SnapHomeAlert
import com.obvivio.snap.home.presentation.components.SnapHomeCamera
import com.obvivio.snap.home.presentation.components.SnapHomeHeader
import com.obvivio.snap.home.presentation.components.SnapHomeItems
import fl0.SnapAnalytics
import analytics2.AppColors
import app.theme3.AppFonts
import k60.Dimens
import androidx.core.graphics.Insets
import k60.Radii
import k60.SheetDimens
import n50.Spacing
import k60.TextSizes
import l60.ColorParser
import gl0.TurnOffConfigState
import qc.UiResult
import yl0.InfoBannerData
import yl0.SnapHomeData
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Shows a clickable banner row: an image, then the title (with the subtitle under it when there is
 * one), then a trailing button label. A tap anywhere on the row passes data.click.deepLink to
 * onDeeplinkClick.
 */
@Composable
internal fun InfoBanner(
    data: InfoBannerData,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the event is logged once each time the banner enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        SnapAnalytics.logEvent("freemium_free_trial_progress_popup_shown")
    }
    Surface(
        modifier = modifier
            .padding(Spacing.standard())
            .fillMaxWidth(),
        color = Color.Transparent
    ) {
        Row(
            modifier = Modifier
                .clickable { onDeeplinkClick(data.click.deepLink) }
                .fillMaxWidth()
                .background(
                    color = ColorParser.parse(data.backgroundColor, AppColors.surface),
                    shape = RoundedCornerShape(Radii.card()),
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this inner row the width left after the trailing button text, so a
            // long title cannot push the button label off the row.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Spacing.standard(), vertical = Spacing.compact()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    imageUrl = data.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize()),
                    contentScale = ContentScale.FillBounds
                )
                // A null or empty subtitle picks the single-line layout. That layout uses the
                // regular font for the title, while the two-line layout uses semi-bold. A null
                // title is shown as an empty string in both layouts.
                if (!data.subtitle.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier.padding(start = Spacing.standard()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = data.title ?: "",
                            color = ColorParser.parse(data.textColor, Color.White),
                            fontSize = TextSizes.titleSize(),
                            fontFamily = AppFonts.semiBold(),
                        )
                        Text(
                            text = data.subtitle,
                            color = ColorParser.parse(data.textColor, Color.White),
                            fontSize = TextSizes.bodySize(),
                            fontFamily = AppFonts.regular(),
                        )
                    }
                } else {
                    Text(
                        text = data.title ?: "",
                        modifier = Modifier.padding(start = Spacing.standard()),
                        color = ColorParser.parse(data.textColor, Color.White),
                        fontSize = TextSizes.titleSize(),
                        fontFamily = AppFonts.regular(),
                    )
                }
            }
            // Sits outside the weighted row, so it keeps its own width at the end. A null
            // buttonText falls back to "View".
            Text(
                text = data.buttonText ?: "View",
                modifier = Modifier.padding( end = Spacing.standard()),
                color = ColorParser.parse(data.textColor, Color.White),
                fontSize = TextSizes.titleSize(),
                fontFamily = AppFonts.semiBold(),
            )
        }
    }
}

/**
 * Lays out the camera panel, the header, the item list, the banner and the sheet in one
 * BoxWithConstraints, so every height and offset below is derived from maxHeight.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SnapHomeScreenContent(
    data: SnapHomeData,
    imageCapture: ImageCapture,
    onCameraPictureCaptureClick: () -> Unit,
    onBackClick: () -> Unit,
    isSheetVisible: Boolean,
    toggleTurnOffConfigResult: UiResult<TurnOffConfigState>,
    onSnapToggle: (Boolean) -> Unit,
    onSnapSheetButtonClick: (Boolean, String) -> Unit,
    onAskPermissionClick: () -> Unit,
    onToggleTurnoffConfigRetry: () -> Unit,
    onGalleryClick: () -> Unit,
    onFaqClick: (String) -> Unit,
    onInfoBannerClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val scope = rememberCoroutineScope()
        val density = LocalDensity.current
        val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // Starts at the full available height and is recreated when maxHeight changes. Nothing
        // here writes to it afterwards.
        val cameraHeight = remember(maxHeight) { mutableStateOf(maxHeight) }
        // Pushes the item list down to 40% of the height, which is where the collapsed panel ends.
        // For example, a maxHeight of 800dp gives 320dp.
        val contentOffset = remember(maxHeight) { mutableStateOf(maxHeight * 0.4f) }
        // Negative, because collapsing moves the panel up by 60% of its height and leaves the
        // bottom 40% on screen. With an 800dp panel at density 2, this is -(480dp) = -960px.
        val heightInPx = with(density) {
            -(cameraHeight.value * 0.6f).toPx()
        }
        // COLLAPSED sits at the negative pixel offset and EXPANDED at 0, which is the panel's
        // natural full-height position.
        val anchors = mapOf(
            heightInPx to CameraUiState.COLLAPSED,
            0f to CameraUiState.EXPANDED
        )
        val swipeableState = rememberSwipeableState(CameraUiState.COLLAPSED)

        // Sets how far the camera view may move up while the whole panel moves 60%. It is 20% of
        // the height, less the status bar, the icon size and the standard spacing. For example,
        // 800dp with a 24dp status bar, a 24dp icon and 16dp spacing gives 160 - 24 - 24 - 16 =
        // 96dp, converted to pixels.
        val cameraHeaderOffset = remember(maxHeight, statusBarHeight) {
            mutableFloatStateOf(
                with(density) {
                    (
                        maxHeight * 0.2f -
                            statusBarHeight -
                            Dimens.iconSize() -
                            Spacing.standard()
                        ).toPx()
                }
            )
        }
        // Clamps the live swipe offset to the range from -cameraHeaderOffset to 0 and animates it.
        // Past that limit, the camera view stays put while the panel keeps moving.
        val cameraHeaderPosition by animateIntOffsetAsState(
            IntOffset(
                0,
                swipeableState.offset.value.coerceIn(-cameraHeaderOffset.floatValue, 0f).roundToInt()
            ),
            label = ""
        )

        // Built the same way as the camera offset, but uses Spacing.headerOffset in place of the
        // standard spacing. It limits the captured-image view.
        val sheetHeaderOffset = remember(maxHeight, statusBarHeight) {
            mutableFloatStateOf(
                with(density) {
                    (
                        maxHeight * 0.2f -
                            statusBarHeight -
                            Dimens.iconSize() -
                            Spacing.headerOffset()
                        ).toPx()
                }
            )
        }
        // Remembered without keys, so it is computed once with the density in effect at that time.
        val sheetTopPadding = remember {
            with(density) { Insets.minTopInset().roundToPx() }
        }
        // While the sheet is fully down, keep it at least the minimum top inset away
        val offset = run {
            val currentOffsetY =
                swipeableState.offset.value.coerceIn(-sheetHeaderOffset.floatValue, 0f).roundToInt()
            // A negative clamped offset means the panel has moved up from EXPANDED, and that value
            // is used as it is. The sheetTopPadding is used only at exactly 0. The result is
            // negated before it is passed to the camera as capturedImageViewOffset.
            animateIntOffsetAsState(
                IntOffset(
                    0,
                    if (currentOffsetY < 0) currentOffsetY else sheetTopPadding
                ),
                label = ""
            )
        }
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            val headerBackground = if (data.isCameraEnabled) Color.Transparent else Color.Transparent
            SnapHomeHeader(
                onBackClick = {
                    scope.launch {
                        when (swipeableState.currentValue) {
                            CameraUiState.COLLAPSED -> onBackClick()
                            CameraUiState.EXPANDED -> swipeableState.animateTo(CameraUiState.COLLAPSED)
                        }
                    }
                },
                modifier = Modifier
                    .statusBarsPadding()
                    .zIndex(2f),
                backgroundColor = headerBackground
            )
            // Shared by the camera and the permission placeholder. The lambda form of offset reads
            // the swipe offset during layout, so dragging does not recompose this function on
            // every frame. Swiping is disabled while the camera is off, so the placeholder stays
            // at the COLLAPSED anchor. The zIndex of 1 keeps the panel above the list and below
            // the header, which has 2.
            val cameraModifier = Modifier
                .fillMaxWidth()
                .height(cameraHeight.value)
                .offset { IntOffset(0, swipeableState.offset.value.roundToInt()) }
                .clip(
                    MaterialTheme.shapes.large.copy(
                        topStart = CornerSize(SheetDimens.cornerRadius()),
                        topEnd = CornerSize(SheetDimens.cornerRadius()),
                    )
                )
                .swipeable(
                    state = swipeableState,
                    anchors = anchors,
                    thresholds = { _, _ -> FractionalThreshold(SWIPE_THRESHOLD_FRACTION) },
                    orientation = Orientation.Vertical,
                    enabled = data.isCameraEnabled
                )
                .zIndex(1f)

            if (data.isCameraEnabled) {
                // Remembered inside this branch, so the flag is dropped whenever the camera
                // becomes disabled.
                val isFlashOn = remember { mutableStateOf(false) }
                // Targets 1 while the panel is collapsed and 0 while it is expanded, and animates
                // between the two.
                val cameraAlphaMultiplier by animateFloatAsState(
                    if (swipeableState.currentValue == CameraUiState.COLLAPSED) 1f else 0f, label = ""
                )
                // The fade ends at 1 after a capture. The flag is then cleared, which starts the
                // fade back to 0, and the panel jumps to COLLAPSED without animating.
                val flashAlpha by animateFloatAsState(
                    if (isFlashOn.value) 1f else 0f,
                    label = "",
                    finishedListener = { alpha ->
                        if (alpha == 1f) {
                            scope.launch {
                                isFlashOn.value = false
                                swipeableState.snapTo(CameraUiState.COLLAPSED)
                            }
                        }
                    }
                )
                // Registered only while the camera is enabled. With the camera off, system back is
                // left to other handlers, and only the header button calls onBackClick.
                BackHandler {
                    scope.launch {
                        when (swipeableState.currentValue) {
                            CameraUiState.COLLAPSED -> onBackClick()
                            CameraUiState.EXPANDED -> swipeableState.animateTo(CameraUiState.COLLAPSED)
                        }
                    }
                }
                SnapHomeCamera(
                    cameraLabel = data.cameraLabel,
                    imageCapture = imageCapture,
                    cameraUiState = swipeableState.currentValue,
                    onPictureCaptureClick = {
                        scope.launch {
                            // From COLLAPSED, a tap only expands the panel and does not capture. A
                            // tap while expanded shows the flash and then asks for the capture.
                            if (swipeableState.currentValue == CameraUiState.COLLAPSED) {
                                swipeableState.animateTo(CameraUiState.EXPANDED)
                            } else {
                                isFlashOn.value = true
                                onCameraPictureCaptureClick()
                            }
                        }
                    },
                    onDirectionalDragCamera = { dragAmount ->
                        scope.launch {
                            // A negative drag expands the panel only from COLLAPSED, and a
                            // positive drag collapses it only from EXPANDED. Any other pairing,
                            // including a drag of 0, does nothing.
                            when {
                                dragAmount < 0 && swipeableState.currentValue == CameraUiState.COLLAPSED ->
                                    swipeableState.animateTo(CameraUiState.EXPANDED)
                                dragAmount > 0 && swipeableState.currentValue == CameraUiState.EXPANDED ->
                                    swipeableState.animateTo(CameraUiState.COLLAPSED)
                            }
                        }
                    },
                    cameraViewOffset = { cameraHeaderPosition },
                    capturedImageViewOffset = { -offset.value },
                    cameraAlphaValue = {
                        if (cameraAlphaMultiplier == 1f) flashAlpha
                        else cameraAlphaMultiplier
                    },
                    swipeOffset = { swipeableState.offset.value },
                    modifier = cameraModifier
                )
            } else {
                // Takes the camera's place when the camera is not enabled. The whole panel area
                // calls onAskPermissionClick when tapped.
                CameraPermission(
                    offsetProvider = { cameraHeaderPosition },
                    modifier = cameraModifier.clickable(onClick = onAskPermissionClick)
                )
            }
            // Offset by contentOffset so the list begins below the collapsed panel, and it scrolls
            // on its own. The offset moves where the list is drawn, not its measured size.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.standard())
                    .padding(top = Spacing.standard())
                    .offset(y = contentOffset.value)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(Spacing.standard())
            ) {
                SnapHomeItems(
                    items = data.items,
                    selected = data.selectedItem,
                    onGalleryClick = onGalleryClick,
                    modifier = Modifier.fillMaxWidth()
                )
                // Shown only when an alert is present. The Boolean from the alert's action goes
                // straight to onSnapToggle, and a tap on the alert passes alert.deeplink to
                // onFaqClick.
                data.alert?.let { alert ->
                    SnapHomeAlert(
                        title = alert.title,
                        description = alert.description,
                        buttonText = alert.buttonText,
                        buttonIconUrl = alert.iconUrl,
                        colorValue = alert.colorValue,
                        isDismissible = alert.isDismissible,
                        onAction = onSnapToggle,
                        onClick = { onFaqClick(alert.deeplink) }
                    )
                }
                // Adds Dimens.bottomSpacer of empty height at the end of the scroll content.
                Box(modifier = Modifier.height(Dimens.bottomSpacer()))
            }
            // Declared after the list with no zIndex, so it draws over the list, pinned to the
            // bottom center.
            data.infoBanner?.let { infoBannerData ->
                InfoBanner(
                    data = infoBannerData,
                    onDeeplinkClick = onInfoBannerClick,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
        // Sits outside the inner Box, so it draws above the header and the panel. It enters and
        // exits by sliding its own full height from below.
        AnimatedVisibility(
            isSheetVisible,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {
            SnapSheetContent(
                toggleTurnOffConfigResult,
                onSnapSheetButtonClick = onSnapSheetButtonClick,
                onToggleTurnoffConfigRetry = onToggleTurnoffConfigRetry
            )
        }
    }
}
