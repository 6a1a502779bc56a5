/*
 * Shows the review screen for a snapped meal: a full-screen photo with a darkening gradient, a
 * header and corner controls drawn over it, a bottom sheet, and a bottom stack of toasts and
 * action buttons. The main composable takes one FoodScanState and sends it to three places:
 * SheetContentStates picks the sheet body, an inline `when` picks the corner controls, and
 * BottomButtonStates picks the buttons. Every user action leaves through a callback parameter. The
 * only state held here is the sheet's position and a flag that brings in the loader banner. The
 * sheet opens collapsed at a peek height, and effects expand it for every state except loading.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Icon
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.resources2.DrawableIds
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import snap.home.dec2024revamp.FoodEntry
import snap.home.dec2024revamp.SheetErrorScreen
import snap.home.dec2024revamp.SheetNoFoodScreen
import snap.home.dec2024revamp.SheetOldImageScreen
import snap.home.dec2024revamp.OldImageButtons
import snap.home.dec2024revamp.SnapReviewSheetLoadingScreen
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.snap.home.dec_2024_revamp.FoodScanState.LoadingState
import com.obvivio.snap.home.dec_2024_revamp.FoodScanState.MealResultState
import com.obvivio.snap.home.dec_2024_revamp.FoodScanState.ErrorState
import com.obvivio.snap.home.dec_2024_revamp.FoodScanState.OldImageState
import com.obvivio.snap.home.dec_2024_revamp.FoodScanState.NoFoodState

import kotlinx.coroutines.delay
import com.obvivio.basic.R

/**
 * Stacks its layers in one Box: the scaffold (sheet plus photo background), then the toast and
 * button column, then the loader banner. Later children draw over earlier ones, so the buttons and
 * banner sit on top of the sheet. Callbacks with defaults do nothing unless the caller passes one.
 */
@Composable
fun SnapReviewSheetMainContent(
    uiState: FoodScanState,
    backgroundImageURL: String,
    imageCountDisplay: String,
    mealQuantity: String,
    isTrackedSnap: Boolean,
    toastErrorMsg: String,
    toastSuccessMsg: String,
    onQuantityChange: (Boolean) -> Unit,
    onEditOrDeleteClick: (Boolean, FoodEntry) -> Unit,
    onDeleteImageClick: (Long) -> Unit,
    onDoneOrSaveClick: () -> Unit,
    onMealChangeClick: () -> Unit,
    onQuickAIFixClick: () -> Unit,
    onMealScoreClick: () -> Unit,
    onNoFoodClick: () -> Unit = {},
    onToastDismiss: () -> Unit = {},
    onErrorRetryClick: () -> Unit = {},
    onSheetDismiss: () -> Unit = {},
    onAddMoreClick: () -> Unit = {},
    onSwapFoodClick: (SnapMealUiModel.FoodItem2) -> Unit,
    onSuggestionClick: (SnapMealUiModel.SuggestedFood) -> Unit,
    onDateAndMealPicked: (Long, String) -> Unit,
    onDateAndMealPickerClick: () -> Unit
) {
    // One haptic handle serves both the meal-result expand effect and the delete-image tap.
    val haptic = LocalHapticFeedback.current
    // Comes from the device configuration in dp, not from the measured size of this layout.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // The collapsed sheet shows 35% of the screen height, for example 280dp on an 800dp screen.
    val sheetPeekHeight = screenHeight * 0.35f
    // The sheet always starts collapsed, and its expand and collapse animations use a linear tween
    // with the default duration.
    val sheetState =
        rememberBottomSheetState(BottomSheetValue.Collapsed, tween(easing = LinearEasing))
    // This bridge is handed only to the meal review body, so that its scrolling can take part in
    // nested scrolling with an enclosing Android View hierarchy.
    val sheetConnection = rememberNestedScrollInteropConnection()
    // Wraps the same sheetState, so the expand() calls below move the sheet that
    // BottomSheetScaffold draws.
    val bottomSheetScaffoldState =
        rememberBottomSheetScaffoldState(sheetState)

    // Each branch has its own Unit-keyed effect, so an effect starts when its branch enters
    // composition. A new state of the same kind does not restart it: a second MealResultState, or
    // a move between ErrorState and NoFoodState, which share the else branch. Switching between
    // branches does start the new branch's effect.
    when (uiState) {
        is MealResultState -> {
            // Vibrates first, then expands. The ordering means the haptic lands as the result
            // arrives, not after the sheet has finished moving.
            LaunchedEffect(Unit) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                // For a tracked snap, the sheet stays collapsed for 1.5 s, which is while the
                // header from TrackedHeader is shown over the photo.
                if(isTrackedSnap) {
                    delay(1500)
                }
                // Suspends until the expand animation ends. If the state leaves MealResultState
                // first, the effect is cancelled and so is the expansion.
                bottomSheetScaffoldState.bottomSheetState.expand()
            }
        }

        is OldImageState -> {
            // Old-image results expand at once, with no haptic and no delay.
            LaunchedEffect(Unit) {
                bottomSheetScaffoldState.bottomSheetState.expand()
            }
        }

        is LoadingState -> {}
        else -> {
            // Covers ErrorState and NoFoodState. LoadingState starts no effect, so the sheet stays
            // wherever it already is and is never collapsed here.
            LaunchedEffect(Unit) {
                bottomSheetScaffoldState.bottomSheetState.expand()
            }
        }
    }

    // TopStart alignment applies only to children without their own align. The bottom column and
    // the loader banner align to BottomCenter.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The sheet body is capped at 85% of the height the sheet offers. Dragging works only in
        // MealResultState, so in the other states the sheet moves only through the expand() calls
        // above.
        BottomSheetScaffold(
            sheetContent = {
                Box(modifier = Modifier.fillMaxHeight(0.85f)) {
                    // Passes only the inputs that the sheet bodies use. Image, toast and
                    // date-picker inputs go to the background and bottom layers instead.
                    SheetContentStates(
                        state = uiState,
                        connection = sheetConnection,
                        mealQuantity = mealQuantity,
                        onQuantityChange = onQuantityChange,
                        onEditOrDeleteClick = onEditOrDeleteClick,
                        onMealChangeClick = onMealChangeClick,
                        onMealScoreClick = onMealScoreClick,
                        onQuickAIFixClick = onQuickAIFixClick,
                        onAddMoreClick = onAddMoreClick,
                        onSwapFoodClick = onSwapFoodClick,
                        onSuggestionClick = onSuggestionClick
                    )
                }
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            sheetPeekHeight = sheetPeekHeight,
            sheetGesturesEnabled = uiState is MealResultState,
            modifier = Modifier.fillMaxSize(),
        ) {
            //background content in scaffold
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The photo fills the top 90% of the height, while the gradient box over it fills
                // the full height. The bottom tenth below the photo is therefore covered only by
                // the gradient.
                Box {
                    // Crop fills the width and the 90% height, cutting off whatever overflows
                    // instead of letterboxing.
                    GlideImage(
                        model = backgroundImageURL,
                        contentDescription = "Meal Image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.9f)
                            .align(Alignment.TopCenter),
                        contentScale = ContentScale.Crop
                    )

                    // The five colours sit at even stops of 0, 0.25, 0.5, 0.75 and 1.0. The top
                    // fades from 90% black to clear by a quarter of the height, stays clear until
                    // half, darkens again by three quarters and stays dark to the bottom, behind
                    // the sheet peek.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .align(Alignment.TopCenter)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color.Black.copy(alpha = 0.9f),
                                        Color.Transparent,
                                        Color.Transparent,
                                        Color.Black.copy(alpha = 0.9f),
                                        Color.Black.copy(alpha = 0.9f)
                                    )
                                )
                            )
                    )
                }

                // Drawn before the state-specific controls, so the close and delete icons appear
                // above the tracked header where they overlap.
                TrackedHeader(isTrackedSnap)

                // Picks the corner controls over the photo. The three close-button branches are
                // identical and differ only in which state shows them. LoadingState and any other
                // state show nothing.
                when (uiState) {
                    is OldImageState -> {
                        //close button top right
                        Icon(
                            painter = painterResource(id = DrawableIds.closeIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .statusBarsPadding()
                                .padding(
                                    horizontal = GapSizes.size16,
                                    vertical = GapSizes.size8
                                )
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(BrewColorPalette.palette47)
                                .clickable {
                                    // Runs the caller's dismiss. The default does nothing, so the
                                    // button is inert unless onSheetDismiss is supplied.
                                    onSheetDismiss()
                                }
                                .padding(GapSizes.size6)
                                .align(Alignment.TopEnd),
                            tint = BrewColorPalette.palette49,
                        )
                    }

                    is ErrorState -> {
                        //close button top right
                        Icon(
                            painter = painterResource(id = DrawableIds.closeIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .statusBarsPadding()
                                .padding(
                                    horizontal = GapSizes.size16,
                                    vertical = GapSizes.size8
                                )
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(BrewColorPalette.palette47)
                                .clickable {
                                    // Same dismiss as in the old-image branch.
                                    onSheetDismiss()
                                }
                                .padding(GapSizes.size6)
                                .align(Alignment.TopEnd),
                            tint = BrewColorPalette.palette49,
                        )
                    }

                    is NoFoodState -> {
                        //close button top right
                        Icon(
                            painter = painterResource(id = DrawableIds.closeIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .statusBarsPadding()
                                .padding(
                                    horizontal = GapSizes.size16,
                                    vertical = GapSizes.size8
                                )
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(BrewColorPalette.palette47)
                                .clickable {
                                    // Same dismiss as in the other close buttons.
                                    onSheetDismiss()
                                }
                                .padding(GapSizes.size6)
                                .align(Alignment.TopEnd),
                            tint = BrewColorPalette.palette49,
                        )
                    }

                    is MealResultState -> {
                        //image count top left, delete button top right
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .statusBarsPadding()
                                .padding(
                                    horizontal = GapSizes.size16,
                                    vertical = GapSizes.size8
                                )
                        ) {
                            // Shown as given, so any formatting of the image count is up to the
                            // caller.
                            text(
                                text = imageCountDisplay,
                                modifier = Modifier.align(Alignment.TopStart),
                                textStyle = BrewTheme.typography.titleLarge,
                                color = BrewColorPalette.palette47,
                            )
                            // Modifier order matters here. Size, clip and background make a 32dp
                            // circle that is also the tap target, and the later padding only
                            // shrinks the drawn icon inside that circle.
                            Icon(
                                painter = painterResource(id = R.drawable.deleteIcon),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(32.dp)
                                    .clip(CircleShape)
                                    .background(BrewColorPalette.palette45)
                                    .clickable {
                                        // The haptic fires before the callback, so the user feels
                                        // the tap even if the callback removes this content.
                                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        // The lambda reads the imageId from the uiState of the
                                        // composition that built it. Because uiState is a
                                        // parameter, the smart cast to MealResultState holds
                                        // inside the click handler.
                                        onDeleteImageClick(uiState.uiData.imageId)
                                    }
                                    .padding(GapSizes.size6)
                                    .align(Alignment.TopEnd),
                                tint = BrewColorPalette.palette46
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        // Aligned to the bottom and drawn after the scaffold, so the toasts and buttons cover the
        // lower part of the sheet. Items stack from the top: error toast, success toast, then
        // buttons.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Any non-empty message fades the error toast in, and an empty string fades it out.
            CustomErrorToast(error = toastErrorMsg)
            // Shown under the error toast, so both can be visible at once.
            CustomSuccessToast(error = toastSuccessMsg)
            // Gets the full state and picks its own buttons. LoadingState shows none.
            BottomButtonStates(
                screenState = uiState,
                onDoneOrSaveClick = onDoneOrSaveClick,
                onQuickAIFixClick = onQuickAIFixClick,
                onNoFoodClick = onNoFoodClick,
                onErrorRetryClick =  onErrorRetryClick,
                onDateAndMealPicked = onDateAndMealPicked,
                onDateAndMealPickerClick = onDateAndMealPickerClick
            )
        }

        //Loading timer content
        if (uiState is LoadingState && uiState.loaderTimeOutEnabled && !uiState.isModification && uiState.isUpload) {
            // Remembered inside this conditional block, so it resets to false whenever the loading
            // conditions stop holding and the block leaves composition.
            var triggerAnimation by remember {
                mutableStateOf(false)
            }
            // The countdown starts only once the upload is reported complete. Before that, the
            // banner cannot appear.
            if(uiState.isUploadComplete) {
                // Keyed on the state object, so a new LoadingState that is not equal to the old
                // one restarts the full delay.
                LaunchedEffect(uiState) {
                    // For example, a loadingTimerInMs of 4000 shows the banner 4 s after the
                    // upload completes, unless the state changes first.
                    delay(uiState.loadingTimerInMs)
                    triggerAnimation = true
                }
            }

            // After the flag flips, the banner stays while the state stays a qualifying
            // LoadingState.
            if (triggerAnimation) {
                // Holds a Dp offset, animated through Dp.VectorConverter, and starts 80dp down.
                val meterHeightPx = remember {
                    // Remembered so that recomposition does not reset the slide to its 80dp
                    // starting point.
                    Animatable(80.dp, Dp.VectorConverter)
                }
                // Slides the content up over 500 ms, waits 2 s, then calls onToastDismiss, about
                // 2.5 s after the flag flips. A new uiState restarts this sequence.
                LaunchedEffect(uiState) {
                    // Each frame of this animation updates meterHeightPx.value, which the offset
                    // modifier below reads.
                    meterHeightPx.animateTo(0.dp, animationSpec = tween(500))
                    delay(2000)
                    // This call does not itself remove the banner. The banner goes away only when
                    // uiState stops meeting the loading conditions.
                    onToastDismiss()
                }
                // The offset comes after the background and padding in the chain, so it moves only
                // the title and subtitle while the scrim strip stays in place at the bottom.
                LoaderTimerUI(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(BrewColorPalette.scrim)
                        .padding(GapSizes.size16)
                        .align(Alignment.BottomCenter)
                        .offset(y = meterHeightPx.value),
                    title = uiState.loaderTitle,
                    subtitle = uiState.loaderSubtitle
                )
            }
        }
    }
}


/**
 * Chooses the sheet body from the state. The BoxScope receiver is what lets the error and no-food
 * bodies call align(Center). Only the meal-result body receives the nested-scroll connection and
 * the editing callbacks. The other bodies only display data.
 */
@Composable
private fun BoxScope.SheetContentStates(
    state: FoodScanState,
    connection: NestedScrollConnection,
    mealQuantity: String,
    onQuantityChange: (Boolean) -> Unit,
    onEditOrDeleteClick: (Boolean, FoodEntry) -> Unit,
    onMealChangeClick: () -> Unit,
    onMealScoreClick: () -> Unit,
    onQuickAIFixClick: () -> Unit,
    onAddMoreClick: () -> Unit,
    onSwapFoodClick: (SnapMealUiModel.FoodItem2) -> Unit,
    onSuggestionClick: (SnapMealUiModel.SuggestedFood) -> Unit
) {
    // No else branch. A state that matches none of these five types leaves the sheet empty.
    when(state) {
        is NoFoodState -> {
            // Centered in the 85%-height sheet box and sized by its own content.
            SheetNoFoodScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            )
        }
        is ErrorState -> {
            // Shows the message carried by the ErrorState, centered like the no-food body.
            SheetErrorScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                errorMsg = state.errorMsg
            )
        }
        is LoadingState -> {
            // Gets no modifier, so it lays out at the box's default top-start position.
            SnapReviewSheetLoadingScreen()
        }

        is MealResultState -> {
            // Fills the sheet box, and all quantity, edit, swap, suggestion and add-more events
            // come from here.
            SheetFoodReviewScreen(
                modifier = Modifier.fillMaxSize(),
                uiData = state.uiData,
                connection = connection,
                onEditOrDeleteClick = onEditOrDeleteClick,
                onQuantityChange = onQuantityChange,
                onMealChangeClick = onMealChangeClick,
                onQuickAIFixClick = onQuickAIFixClick,
                onMealScoreClick = onMealScoreClick,
                onAddMoreClick = onAddMoreClick,
                mealQuantity = mealQuantity,
                onSwapFoodClick = onSwapFoodClick,
                onSuggestionClick = onSuggestionClick
            )
        }
        is OldImageState -> {
            // Not aligned, so it sits at the top of the sheet box with bottom padding.
            SheetOldImageScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = GapSizes.size16),
                data = state.data
            )
        }

    }
}

/**
 * Fades in a centered toast bar with an icon and text whenever error is non-empty.
 */
@Composable
private fun CustomErrorToast(error: String) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Visibility comes only from the string length, so clearing the message is the only way
        // this composable hides the toast.
        AnimatedVisibility(
            visible = error.length > 0,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The padding comes before the shadow and background, so it acts as an outer
                // margin. The minimum height of 40dp lets longer wrapped text grow the bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(GapSizes.size16)
                        .heightIn(min = 40.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = BrewTheme.shapes.medium
                        )
                        .background(
                            color = BrewColorPalette.palette45,
                            shape = BrewTheme.shapes.medium
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Fixed 24dp icon, tinted the same colour as the message text.
                    Icon(
                        painter = painterResource(id = R.drawable.errorToastIcon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(LayoutSizes.size24),
                        tint = BrewColorPalette.palette48
                    )
                    // Separates the icon from the message. The row is centered, so short messages
                    // stay in the middle.
                    Spacer(modifier = Modifier.width(GapSizes.size20))

                    // Multi-line messages stay centered through TextAlign.Center.
                    text(
                        text = error,
                        color = BrewColorPalette.palette48,
                        fontWeight = BrewTheme.fontWeight.semiBold,
                        textAlign = TextAlign.Center,
                        textStyle = BrewTheme.typography.bodyMedium
                    )
                }//End of Row
            }

        }

    }
}

/**
 * Same structure and visibility rule as CustomErrorToast, but with no icon and a different
 * background. The parameter named error carries the success text.
 */
@Composable
private fun CustomSuccessToast(error: String) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Non-empty text shows it and an empty string hides it, independent of the error toast
        // above.
        AnimatedVisibility(
            visible = error.length > 0,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Same margin, minimum height, shadow and shape as the error toast, so the two
                // bars line up when both show.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(GapSizes.size16)
                        .heightIn(min = 40.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = BrewTheme.shapes.medium
                        )
                        .background(
                            color = BrewColorPalette.palette50,
                            shape = BrewTheme.shapes.medium
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Uses the theme primary colour on the palette background, where the error
                    // toast uses palette tints.
                    text(
                        text = error,
                        color = BrewTheme.colors.primary,
                        fontWeight = BrewTheme.fontWeight.semiBold,
                        textAlign = TextAlign.Center,
                        textStyle = BrewTheme.typography.bodyMedium
                    )
                }//End of Row
            }

        }

    }
}

/**
 * Maps the state to the bottom action area. MealResultState and OldImageState delegate to
 * dedicated button groups, while NoFoodState and ErrorState each build one full-width bar. Any
 * other state, including loading, shows no buttons.
 */
@Composable
private fun BottomButtonStates(
    screenState: FoodScanState,
    onDoneOrSaveClick: () -> Unit,
    onQuickAIFixClick: () -> Unit,
    onNoFoodClick: () -> Unit,
    onErrorRetryClick: () -> Unit,
    onDateAndMealPicked: (Long, String) -> Unit,
    onDateAndMealPickerClick: () -> Unit
    ) {
    when (screenState) {
        is MealResultState -> {
            // Done is passed before quick fix, matching the parameter order of
            // MealResultBottomButtons.
            MealResultBottomButtons(onDoneOrSaveClick, onQuickAIFixClick)
        }

        is NoFoodState -> {
            // Clickable is applied after the padding, so the tap target is the 48dp-high bar and
            // not the 16dp margin around it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16)
                    .height(LayoutSizes.size48)
                    .clickable { onNoFoodClick() }
                    .background(BrewTheme.colors.primary, BrewTheme.shapes.medium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Sized in both directions at 24dp and tinted with the surface colour to contrast
                // with the primary background.
                Icon(
                    painter = painterResource(id = R.drawable.noFoodButtonIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .height(LayoutSizes.size24)
                        .width(LayoutSizes.size24),
                    tint = BrewTheme.colors.surface
                )
                Spacer(modifier = Modifier.width(GapSizes.size8))
                // The label comes from resources, so the no-food button has no text parameter.
                text(text = stringResource(id = R.string.noFoodButtonText),
                    color = BrewTheme.colors.surface,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                    textStyle = BrewTheme.typography.bodyMedium)
            }
        }

        is ErrorState -> {
            // Same bar layout as the no-food button, but text only, with no icon.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16)
                    .height(LayoutSizes.size48)
                    .clickable {
                        // Retrying is the caller's job. This bar only reports the tap.
                        onErrorRetryClick()
                    }
                    .background(BrewTheme.colors.primary, BrewTheme.shapes.medium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                text(
                    text = stringResource(R.string.retryButtonText),
                    color = BrewTheme.colors.surface,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                    textStyle = BrewTheme.typography.bodyMedium
                )
            }
        }

        is OldImageState -> {
            // Passes the date-and-meal callbacks through unchanged, and the old-image data comes
            // from the state.
            OldImageButtons(
                data = screenState.data,
                onDateAndMealPicked = onDateAndMealPicked,
                onDateAndMealPickerClick = onDateAndMealPickerClick,
            )
        }

        else -> {

        }
    }
}

/**
 * Lays out the banner's title and subtitle as a centered column 8dp apart. The caller's modifier
 * supplies the scrim, padding and slide offset.
 */
@Composable
private fun LoaderTimerUI(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String
) {
    // Both lines use the theme surface colour so they read against the scrim behind them.
    val titleColor = BrewTheme.colors.surface
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Semibold titleMedium, so it stands out from the regular-weight subtitle.
        text(
            color = titleColor,
            text = title,
            fontWeight = BrewTheme.fontWeight.semiBold,
            textStyle = BrewTheme.typography.titleMedium
        )
        text(
            color = titleColor,
            text = subtitle,
            fontWeight = BrewTheme.fontWeight.regular,
            textStyle = BrewTheme.typography.bodyMedium
        )

    }
}
/**
 * Draws the two meal-result actions side by side under a full-bleed divider, on a surface-coloured
 * strip. Only the done button vibrates.
 */
@Composable
private fun MealResultBottomButtons(
    onDoneOrSaveClick: () -> Unit,
    onQuickAIFixClick: () -> Unit
) {
    // Used only by the done button.
    val haptic = LocalHapticFeedback.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrewTheme.colors.surface)
            .padding(
                start = GapSizes.size2,
                end = GapSizes.size2,
                bottom = GapSizes.size2,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Starts the action strip with a divider that is wider than the padded column.
        AppDivider(
            // Measure the divider 32dp wider than the available max width
            modifier = Modifier
                .fillMaxWidth()
                .layout { measurable, constraints ->
                    val custom32DpValue = 32.dp.roundToPx()
                    // The divider asks for 32dp more than the max width, but the parent still
                    // allows only the max width. Compose centers the oversize result, so it
                    // overhangs about 16dp on each side: a 360dp limit gives a 392dp divider.
                    val placeable = measurable.measure(constraints.copy(maxWidth = constraints.maxWidth + custom32DpValue))
                    // Reports the full measured width instead of clamping it, which is what makes
                    // the overhang happen.
                    layout(placeable.width, placeable.height) {
                        // Placed at the origin of the modifier's own layout. The shift to center
                        // it comes from the oversize measurement above.
                        placeable.place(0, 0)
                    }
                },
        )
        // The two weight(1F) children split the row equally, with a fixed gap between them.
        Row(
            modifier = Modifier
                .padding(top = GapSizes.size2),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size2),
            verticalAlignment = Alignment.Top
        ) {
            // The background comes before the clickable, so the ripple is drawn inside the filled
            // rounded area.
            Row(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .weight(1F)
                    .background(
                        color = BrewColorPalette.palette50,
                        shape = BrewTheme.shapes.medium
                    )
                    .clickable {
                        // No haptic here, unlike the done button.
                        onQuickAIFixClick()
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tinted primary to match the label on the light palette background.
                AppIcon(
                    painter = painterResource(id = R.drawable.quickFixIcon),
                    contentDescription = null,
                    tint = BrewTheme.colors.primary
                )

                // A fixed gap between the icon and the label, spaced in both directions.
                Spacer(modifier = Modifier.size(GapSizes.size6))

                text(
                    text = stringResource(id = R.string.quickFixButtonText),
                    color = BrewTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    textStyle = BrewTheme.typography.labelLarge,
                    fontWeight = BrewTheme.fontWeight.semiBold
                )
            }
            // A Box rather than a Row, because it holds one centered label.
            Box(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .weight(1F)
                    .background(
                        color = BrewTheme.colors.primary,
                        shape = BrewTheme.shapes.medium
                    )
                    .clickable {
                        // Vibrates before calling onDoneOrSaveClick, so the feedback comes even if
                        // the screen closes.
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        // The label always reads the done string, whichever action the caller
                        // performs.
                        onDoneOrSaveClick()
                    }, contentAlignment = Alignment.Center
            ) {
                // Surface-coloured text on the primary fill, the reverse of the quick-fix button.
                text(
                    text = stringResource(id = R.string.doneButtonText),
                    color = BrewTheme.colors.surface,
                    textAlign = TextAlign.Center,
                    textStyle = BrewTheme.typography.labelLarge,
                    fontWeight = BrewTheme.fontWeight.semiBold
                )
            }
        }
    }
}

/**
 * Shows TrackedSnapUI centered in the top 75% of the screen, below the status bar, while isTracked
 * is true, and vibrates once when it becomes true.
 */
@Composable
private fun TrackedHeader(isTracked: Boolean) {
    // Read outside the condition so that it is read on every composition.
    val haptic = LocalHapticFeedback.current
    if(isTracked){
        // This runs once each time isTracked becomes true, because it sits in an effect rather
        // than directly in the composable body. Later recompositions of this header do not
        // fire another long-press vibration.
        LaunchedEffect(Unit) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
    // Occupies layout space even when hidden, but draws nothing, so the photo stays visible.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.75f)
            .statusBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // Enter slides in with no fade, and exit fades with no slide. Going from true to false
        // fades out over 300 ms.
        AnimatedVisibility(
            visible = isTracked,
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = 500,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            ) { it / 2 },
            exit = fadeOut(
                tween(
                    durationMillis = 300,
                    delayMillis = 0,
                    easing = LinearEasing
                )
            ),
        ) {
            // Composed only while visible or fading out.
            TrackedSnapUI()
        }
    }
}
