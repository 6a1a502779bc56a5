/*
 * Renders a camera home screen in one of two layouts picked by cameraState. The collapsed layout
 * is a scrolling column: an optional toggle card, a small live camera card (or a permission
 * placeholder), optional options, a banner and a gallery. The expanded layout is a full-screen
 * camera with a capture flash. A slide-up warning sheet can be drawn over either layout. These
 * composables hold no screen state beyond the flash animation. Every action leaves through a
 * callback, and moving between layouts only happens when the caller feeds a new cameraState back
 * in, for example after onCameraStateChange(EXPANDED).
 */
package com.obvivio.snap.home.presentation

import androidx.activity.compose.BackHandler
import androidx.camera.core.ImageCapture
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.obvivio.base.UiState
import com.obvivio.brew.AppCard
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.BrewColors
import com.obvivio.camera.CameraXPreview
import com.obvivio.snap.home.presentation.components.SnapHomeOtherOptionsUIData as OtherOptions
import com.obvivio.snap.home.presentation.components.SnapHomeOtherOptions as OtherOptionsSection
import apptheme.AppColors
import app.theme3.AppFonts
import drararo.DraraRoDisableWarningData
import drararo.DraraRoDisableWarningScreen
import color.parseColor
import com.obvivio.basic.R
import app.icons.IconSet
import icons.camera
import com.bumptech.glide.integration.compose.GlideImage
import sheet.SnapSheetContainer
import ui.sizes.FontSizes
import ui.sizes.IconSizes
import n50.Spacing
import app.drararo.SnapAnalytics
import app.barcode.BarcodeListener
import app.bottombanner.BottomBannerUiData
import app.bottombanner.SnapHomeUiData
import snap.home.components.CameraOverlayView
import snap.home.components.SnapHomeCameraV2
import com.obvivio.snap.home.presentation.components.SnapSwitch
import com.obvivio.snap.home.presentation.components.SnapHomeTopAppBar as SnapTopAppBar
import spacer.Spacer

/**
 * Stateless entry point. Every flag and result, such as cameraState, shouldShowTurnoffWarningSheet
 * and toggleTurnOffConfigResult, is owned by the caller and only read here. Sheet buttons report
 * through onSnapSheetButtonClick as (true, text) for yes, (false, text) for no and (null, null)
 * for close, where text is whatever string the warning screen hands to those callbacks.
 */
@Composable
fun SnapHomeScreenContentV2(
    data: SnapHomeUiData,
    imageCapture: ImageCapture,
    onCameraPictureCaptureClick: () -> Unit,
    onBackClick: () -> Unit,
    shouldShowTurnoffWarningSheet: Boolean,
    toggleTurnOffConfigResult: UiState<DraraRoDisableWarningData>,
    onSnapToggle: (Boolean) -> Unit,
    onSnapSheetButtonClick: (Boolean?, String?) -> Unit,
    onAskPermissionClick: () -> Unit,
    onToggleTurnoffConfigRetry: () -> Unit,
    onGalleryClick: () -> Unit,
    onImageDeeplinkClick: (String) -> Unit,
    onFaqClick: (String) -> Unit,
    onInfoBannerClick: (String) -> Unit,
    onViewAllGalleryClick: (String) -> Unit,
    onCameraStateChange: (CameraUiState) -> Unit,
    onOptionClick: (OtherOptions.Options) -> Unit,
    cameraState: CameraUiState,
    isBarcodeMode: Boolean,
    barcodeListener: BarcodeListener?,
    onCameraModeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The sheet below is declared after the content, so in this Box it is drawn on top of both
    // layouts.
    Box(
        modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Main Content: Animate between Collapsed and Expanded
        AnimatedContent(
            targetState = cameraState,
            label = "snapHomeCameraState"
        ) { state ->
            when (state) {
                // The top bar and the collapsed column are both emitted into AnimatedContent's
                // stacking container, so they overlap. The column's 56dp top padding keeps its
                // first item below the bar.
                CameraUiState.COLLAPSED -> {
                    SnapTopAppBar(
                        onBackClick = {
                            SnapAnalytics.logNewSnapAction("back_click_new_manual_snap")
                            onBackClick()
                        },
                        modifier = Modifier.statusBarsPadding(),
                        title = data.titleText,
                        textColor = AppTheme.colors.textPrimary
                    )
                    // The column scrolls vertically as a whole, so a long gallery or banner pushes
                    // later items down instead of clipping them.
                    SnapHomeCollapsedView(
                        data = data,
                        capture = imageCapture,
                        onSnapToggle = onSnapToggle,
                        onAskPermissionClick = onAskPermissionClick,
                        onDeeplinkClick = onImageDeeplinkClick,
                        onFaqClick = onFaqClick,
                        onInfoBannerClick = onInfoBannerClick,
                        onViewAllClick = onViewAllGalleryClick,
                        onCameraStateChange = onCameraStateChange,
                        onOptionClick = onOptionClick,
                        modifier = Modifier
                            .fillMaxSize()
                            .statusBarsPadding()
                            .navigationBarsPadding()
                            .imePadding()
                            .padding(start = Spacing.medium, top = 56.dp, end = Spacing.medium)
                            .verticalScroll(rememberScrollState())
                    )
                }

                // The expanded layout draws no separate top bar here. Its back action comes from
                // the BackHandler and the camera view's own onBackClick, and unlike the collapsed
                // bar it logs no analytics event.
                CameraUiState.EXPANDED -> {
                    SnapHomeExpandedView(
                        data = data,
                        onGalleryClick = onGalleryClick,
                        capture = imageCapture,
                        onAskPermissionClick = onAskPermissionClick,
                        cameraState = state,
                        onCameraClick = onCameraPictureCaptureClick,
                        onBackClick = onBackClick,
                        isBarcodeMode = isBarcodeMode,
                        barcodeListener = barcodeListener,
                        onCameraModeClick = onCameraModeClick,
                        modifier = Modifier
                            .fillMaxSize()
                            .navigationBarsPadding()
                            .imePadding()
                            .statusBarsPadding()
                    )
                }
            }
        }


        // Turn Off Config Sheet
        AnimatedVisibility(
            visible = shouldShowTurnoffWarningSheet,
            enter = slideInVertically(
                initialOffsetY = { 500 }),
            exit = slideOutVertically(
                targetOffsetY = { it })
        ) {
            // The sheet slides in from a fixed 500-pixel offset below its final position. It
            // slides out by its own full height, so it always leaves the screen completely
            // regardless of how tall it is.
            SnapSheetContainer {
                // The loading state is created with remember inside AnimatedVisibility. It starts
                // again at false each time the sheet enters composition and is not shared with the
                // caller.
                DraraRoDisableWarningScreen(
                    result = toggleTurnOffConfigResult,
                    onNoClick = { onSnapSheetButtonClick(false, it) },
                    onYesClick = { onSnapSheetButtonClick(true, it) },
                    onCloseClick = { onSnapSheetButtonClick(null, null) },
                    onRetryClick = onToggleTurnoffConfigRetry,
                    ctaLoadingState = remember { mutableStateOf(false) }
                )
            }
        }

    }
}

/**
 * Builds the scrolling collapsed layout from SnapHomeUiData. Each optional section appears only
 * when its field is non-null: the toggle card, other options, bottom banner and gallery. The
 * camera card is always shown and either previews the camera or asks for permission.
 */
@Composable
private fun SnapHomeCollapsedView(
    data: SnapHomeUiData,
    capture: ImageCapture,
    onSnapToggle: (Boolean) -> Unit,
    onAskPermissionClick: () -> Unit,
    onDeeplinkClick: (String) -> Unit,
    onFaqClick: (String) -> Unit,
    onInfoBannerClick: (String) -> Unit,
    onViewAllClick: (String) -> Unit,
    onCameraStateChange: (CameraUiState) -> Unit,
    onOptionClick: (OtherOptions.Options) -> Unit,
    modifier: Modifier = Modifier
) {
    // Items are stacked in a fixed order, toggle, camera card, options, banner, gallery, and
    // Spacer calls separate them. A missing section therefore drops its own leading spacer too.
    Column(
        modifier = modifier
    ) {
        //Snap Switch if available
        data.draraRoCardData?.let { draraRoCardData ->
            LaunchedEffect(Unit) {
                // Logged once for each time the switch enters composition. If draraRoCardData
                // turns null and back, the switch leaves and re-enters, and the event fires again.
                SnapAnalytics.logNewSnapAction("auto_snap_toggle_shown_new_manual_snap")
            }
            // This spacer sits inside the let block, so it is only added when the toggle card is
            // shown.
            Spacer(size = Spacing.small)
            SnapSwitch(
                modifier = Modifier,
                title = draraRoCardData.title,
                subtitle = draraRoCardData.subtitle,
                imageUrl = draraRoCardData.iconUrl,
                disclaimerText = draraRoCardData.disclaimerText,
                containerColor = draraRoCardData.cardBgColor,
                accentColor = draraRoCardData.themeColor,
                checked = draraRoCardData.draraRoEnabled,
                onCheckedChange = onSnapToggle,
                onFaqClick = { onFaqClick(draraRoCardData.disclaimerUrl) }
            )
        }

        Spacer(size = Spacing.small)


        // Camera Preview Card
        AppCard(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shapes.small
        ) {
            // cameraPermissionAvailable decides the whole card. When true it shows a live preview
            // and a tap expands the camera. When false it shows a placeholder and a tap only calls
            // onAskPermissionClick.
            if (data.cameraPermissionAvailable) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(256.dp)
                        .clickable {
                            SnapAnalytics.logNewSnapAction("live_camera_click_new_manual_snap")
                            // The tap does not switch layouts itself. It asks the caller to change
                            // cameraState, and the AnimatedContent above swaps the views when the
                            // new state arrives.
                            onCameraStateChange(CameraUiState.EXPANDED)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The collapsed preview uses the same ImageCapture instance that the expanded
                    // view uses, with the torch held off.
                    CameraXPreview(
                        modifier = Modifier.fillMaxSize(),
                        torchEnabled = false,
                        imageCapture = capture
                    )
                    // Uses the server-provided placeholder text when present, otherwise the
                    // packaged cameraLabel string. For example, if cameraBackgroundPlaceholder is
                    // null, the overlay shows the resource text.
                    val overlayLabel = data.cameraBackgroundPlaceholder ?: stringResource(
                        R.string.cameraLabel
                    )
                    // Overlay
                    CameraOverlayView(
                        contentOffset = { IntOffset.Zero },
                        displayText = overlayLabel,
                        vector = IconSet.camera,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(256.dp)
                            .background(Color.Black.copy(alpha = 0.4f))
                    )
                }
            } else {
                // The permission placeholder fills the same 256dp-high card as the preview, so the
                // layout below does not shift when permission changes.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(256.dp)
                        .background(BrewColors.neutralDark.copy(alpha = 0.2f))
                        .clickable(onClick = onAskPermissionClick),
                    contentAlignment = Alignment.Center
                ) {
                    // Display an image when permission is not granted
                    data.cameraPlaceholderImageUrl?.let { imageUrl ->
                        GlideImage(
                            model = imageUrl,
                            contentDescription = data.cameraBackgroundPlaceholder ?: stringResource(
                                R.string.cameraLabel
                            ),
                            modifier = Modifier,
                            contentScale = ContentScale.Crop
                        )
                    }
                    // The label uses the same fallback as the permission-granted branch and is
                    // also reused as the image's content description above.
                    val fallbackOverlayLabel = data.cameraBackgroundPlaceholder ?: stringResource(
                        R.string.cameraLabel
                    )
                    // Drawn after the optional image with a 0.6 alpha dark background, so the
                    // placeholder image appears dimmed behind the icon and label. The live preview
                    // branch uses a lighter 0.4 alpha.
                    CameraOverlayView(
                        contentOffset = {
                            IntOffset.Zero
                        },
                        displayText = fallbackOverlayLabel,
                        vector = IconSet.camera,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(BrewColors.neutralDark.copy(alpha = 0.6f))
                    )
                }
            }
        }

        Spacer(size = Spacing.medium)

        // The options section is skipped entirely when otherOptions is null, and every option tap
        // is forwarded unchanged to onOptionClick.
        data.otherOptions?.let { otherOptions ->
            // Other Options
            OtherOptionsSection(
                modifier = Modifier.fillMaxWidth(),
                data = otherOptions,
                onOptionClick = onOptionClick
            )
        }


        // bottomBanner is read again after the null check and passed as non-null. The banner's
        // spacer is added only together with the banner.
        if (data.bottomBanner != null) {
            Spacer(size = Spacing.medium)
            InfoBanner(data.bottomBanner, onInfoBannerClick, Modifier)
        }

        // Gallery
        data.lorviRoUiData?.let { gallery ->
            val imageUrls = gallery.imageData
            // The gallery needs at least one image. A null or empty imageData list hides the
            // header and the View all link as well, not just the row.
            if (!imageUrls.isNullOrEmpty()) {
                Spacer(size = Spacing.large)
                Gallery(data = gallery, list = imageUrls, onImageClick = onDeeplinkClick, onViewAllClick = onViewAllClick)
            }
        }

        Spacer(size = Spacing.medium)


    }
}


/**
 * Full-screen camera layout. It delegates drawing and controls to SnapHomeCameraV2 and adds a
 * white flash after each capture and a system-back handler.
 */
@Composable
private fun SnapHomeExpandedView(
    data: SnapHomeUiData,
    onGalleryClick: () -> Unit,
    capture: ImageCapture,
    onAskPermissionClick: () -> Unit,
    cameraState: CameraUiState,
    onCameraClick: () -> Unit,
    onBackClick: () -> Unit,
    isBarcodeMode: Boolean,
    barcodeListener: BarcodeListener?,
    onCameraModeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // White flash drawn over the camera after a capture, hidden again once fully visible
    var flashVisible by remember { mutableStateOf(false) }
    // Flash cycle: a capture sets flashVisible to true, so alpha animates from 0 to 1. When it
    // reaches 1 the listener resets flashVisible, and alpha animates back to 0. The white layer
    // fades in and then out once per capture.
    val flashAlpha by animateFloatAsState(
        targetValue = if (flashVisible) 1f else 0f,
        label = "flashAlpha",
        finishedListener = {
            if (it >= 1f) {
                // The listener only acts when the animation finishes at full opacity. The return
                // to 0 therefore ends the cycle without setting the flag again.
                flashVisible = false
            }
        }
    )

    // System back is intercepted only while this expanded view is composed, and it is routed to
    // the same onBackClick the caller supplied.
    BackHandler(onBack = onBackClick)

    // onCameraDrawWithContent draws the camera content first and then a white rectangle at
    // flashAlpha over it. At alpha 0 the preview is unchanged. At alpha 1 it is fully white.
    SnapHomeCameraV2(
        modifier = modifier,
        data = data,
        imageCapture = capture,
        cameraUiState = cameraState,
        onCameraPictureCaptureClick = {
            flashVisible = true
            onCameraClick()
        },
        onAskPermissionClick = onAskPermissionClick,
        onBackClick = onBackClick,
        onCameraDrawWithContent = {
            drawContent()
            drawRect(color = Color.White, alpha = flashAlpha)
        },
        allowCameraButtonAnimation = { cameraState == CameraUiState.EXPANDED },
        onGalleryClick = onGalleryClick,
        galleryThumbnailUrl = data.galleryThumbnailUrl,
        isBarcodeMode = isBarcodeMode,
        barcodeListener = barcodeListener,
        onCameraModeClick = onCameraModeClick
    )
}


/**
 * Clickable promotional banner row with an icon, one or two lines of text and a trailing CTA
 * label. All colours come from string fields run through parseColor, with a Color argument
 * supplied next to each string.
 */
@Composable
fun InfoBanner(
    data: BottomBannerUiData,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so the event is logged once each time the banner enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        SnapAnalytics.logNewSnapAction("freemium_free_trial_progress_popup_shown")
    }

    AppSurface(
        modifier = modifier
            .padding(vertical = Spacing.medium)
            .fillMaxWidth(),
        color = Color.Transparent
    ) {
        // The whole row is one click target. The inner row takes the remaining width with
        // weight(1f), so the CTA text stays pinned to the end.
        Row(
            modifier = Modifier
                .clickable {
                    // A null deeplink is passed on as an empty string, so the callback always
                    // receives a non-null value.
                    onDeeplinkClick(data.deeplink.orEmpty())
                }
                .fillMaxWidth()
                .background(
                    parseColor(
                        data.bgColor,
                        AppColors.white
                    ),
                    AppTheme.shapes.medium
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Spacing.medium, vertical = Spacing.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null iconUrl becomes an empty model string, and the icon slot still reserves
                // IconSizes.large.
                GlideImage(
                    model = data.iconUrl ?: "",
                    contentDescription = null,
                    modifier = Modifier.size(IconSizes.large),
                    contentScale = ContentScale.FillBounds
                )
                // Chooses the layout by subText. For example, header "Trial" with subText "3 days
                // left" gives two stacked lines, while a null or empty subText gives a single
                // header line padded from the icon.
                if (!data.subText.isNullOrEmpty()) {
                    Column(
                        modifier = Modifier
                            .padding(start = Spacing.medium)
                    ) {
                        Text(
                            text = data.headerText ?: "",
                            color = parseColor(data.textColor, Color.White),
                            fontSize = FontSizes.medium,
                            fontFamily = AppFonts.mulishFontFamily
                        )
                        Text(
                            text = data.subText,
                            color = parseColor(data.textColor, Color.White),
                            fontSize = FontSizes.small
                        )
                    }
                } else {
                    Text(
                        text = data.headerText ?: "",
                        modifier = Modifier.padding(start = Spacing.medium),
                        color = parseColor(data.textColor, Color.White),
                        fontSize = FontSizes.medium
                    )
                }
            }

            // When ctaText is null the banner falls back to the literal label "View" rather than a
            // string resource.
            Text(
                text = data.ctaText ?: "View",
                modifier = Modifier.padding(end = Spacing.medium),
                color = parseColor(data.textColor, Color.White),
                fontSize = FontSizes.medium,
                fontFamily = AppFonts.mulishFontFamily
            )
        }
    }
}


/**
 * Gallery header plus a horizontally scrolling image strip. It is an extension on ColumnScope, so
 * it can only be called inside a Column, such as the collapsed layout.
 */
@Composable
private fun ColumnScope.Gallery(
    data: SnapHomeUiData.GalleryUIData,
    list: List<SnapHomeUiData.GalleryUIData.ImageUrl>,
    onImageClick: (String) -> Unit,
    onViewAllClick: (String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AppText(
            text = data.title ?: stringResource(R.string.galleryTitle),
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeights.semiBold,
            style = AppTheme.typography.button2,
        )
        // The View all link is shown only when a CTA deeplink exists. Its label falls back to the
        // viewAll resource when ctaText is null.
        if (data.ctaDeeplink != null) {
            AppText(
                text = data.ctaText ?: stringResource(R.string.viewAll),
                modifier = Modifier.clickable {
                    SnapAnalytics.logNewSnapAction("snap_gallery_cta_new_manual_snap")
                    // Logs the gallery CTA event before handing the deeplink to the caller.
                    onViewAllClick(data.ctaDeeplink)
                },
                color = AppTheme.colors.textBrand,
                fontWeight = AppTheme.fontWeights.semiBold,
                style = AppTheme.typography.button2,
            )
        }
    }
    Spacer(size = Spacing.medium)
    // One size-and-clip modifier is shared by all thumbnails. Each item adds its own clickable on
    // top of it.
    val imageModifier = Modifier
        .size(110.dp)
        .clip(AppTheme.shapes.small)
    // The row is measured with a maximum width 32dp larger than the space it is given. Compose
    // clamps the reported size back to the constraints and centres the overflow, so the strip
    // reaches 16dp past each side, into the collapsed column's horizontal padding. contentPadding
    // then insets the first and last images. For example, 328dp available becomes 360dp measured.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            // Measure the row 32dp wider than the incoming max width
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    constraints.copy(
                        maxWidth = constraints.maxWidth + 32.dp.roundToPx()
                    )
                )
                // The layout reports the widened placeable's own size and places it at the origin.
                // The extra width is not trimmed, which is what lets the strip overflow its
                // parent.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        contentPadding = PaddingValues(horizontal = Spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(Spacing.extraSmall),
        content = {
            items(list) { item ->
                GlideImage(
                    model = item.url,
                    contentDescription = null,
                    modifier = imageModifier.clickable { onImageClick(item.deeplink ?: "") },
                    contentScale = ContentScale.Crop
                )
            }
        }
    )
}
