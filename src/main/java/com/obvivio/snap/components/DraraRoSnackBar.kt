/*
 * Shows a fixed-height banner bar at the bottom of a screen that follows the banner state the view
 * model emits. It hides the bar while that state is Hidden and otherwise draws one of four row
 * layouts. DraraRoSnackBar collects the state flow and drives one transition with it. The
 * transition swaps rows by each state's key and slides only when moving up from key 1. Each row
 * logs itself through onShown when it enters composition, and its clicks either forward a deeplink
 * or open the full sheet before telling the view model which banner was acted on.
 * DashboardDraraRoSnackBar only wraps the bar in SnapBlackTheme.
 */
package com.obvivio.snap.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.food.api.BannerState
import buttons.AppButton
import buttons.AppTextButton
import com.obvivio.snap.auto.DraraRoViewModel
import snap.discovery.DraraRoSnackBarComposables
import com.obvivio.basic.R
import image.SnapAsyncImage
import com.obvivio.common_compose.components.TopShadow
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import theme2.SnapBlackTheme
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Fixed height of the content area, so switching between rows never changes the bar's height; only
 * AnimatedVisibility expands or shrinks it.
 */
private val snackBarHeight = 80.dp

/**
 * A 400 ms crossfade, used for every state change except the one slideContentTransform covers.
 */
private val fadeContentTransform = fadeIn(
    animationSpec = tween(durationMillis = 400),
    initialAlpha = 0f,
) togetherWith
    fadeOut(
        animationSpec = tween(durationMillis = 400),
        targetAlpha = 0f,
    )

/**
 * The new row enters from a full width to the right (initialOffsetX returns the whole width) while
 * fading in, and the old row leaves toward the right over the same 400 ms.
 */
private val slideContentTransform = slideInHorizontally(
    animationSpec = tween(durationMillis = 400),
    initialOffsetX = { it },
) +
    fadeIn(
        animationSpec = tween(durationMillis = 400),
        initialAlpha = 0f,
    ) togetherWith
    slideOutHorizontally(
        animationSpec = tween(durationMillis = 400),
        targetOffsetX = { it },
    )

/**
 * Observes the view model's banner state and maps each state to its row, its logging key and its
 * click handlers.
 */
@Composable
fun DraraRoSnackBar(
    viewModel: DraraRoViewModel,
    onDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept for openFullSheetActivity, which needs a context to start from.
    val ctx = LocalContext.current
    // Before the flow emits, the state is Hidden, so nothing shows. Collection follows the
    // lifecycle and pauses while it is below STARTED.
    val state by viewModel.getSnackBarStateFlow().collectAsStateWithLifecycle(initialValue = BannerState.Hidden)

    val xPadding = GapSizes.instance.size16
    // Shared by the rows: it fills the 80 dp container and adds 16-size padding on the left and
    // right only.
    val horizontalModifier = Modifier
        .fillMaxSize()
        .padding(horizontal = xPadding, vertical = 0.dp)

    // A single transition backs the AnimatedContent below, so its transitionSpec can compare the
    // previous state with the new one.
    val transition = updateTransition(
        targetState = state,
        label = "DashboardSnapSnackBarViewController_AnimatedContent"
    )
    // Every state other than Hidden shows the bar. Going back to Hidden runs the fade and shrink
    // exit instead of removing the bar at once.
    val isStateShown = state !is BannerState.Hidden
    AnimatedVisibility(
        visible = isStateShown,
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn(initialAlpha = 0f) + expandVertically(),
        exit = fadeOut(targetAlpha = 0f) + shrinkVertically(),
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Drawn above the white container so the bar stands out from what lies over it.
            TopShadow()
            val containerModifier = Modifier.fillMaxWidth().height(snackBarHeight).background(Color.White)
            // Content is matched by key, not by equality. A new state with the same key, such as a
            // Processing state with new timer text, keeps the current slot without an enter or
            // exit animation. For example, going from key 1 to key 3 slides in, while going from 3
            // to 1 fades.
            transition.AnimatedContent(
                modifier = containerModifier,
                transitionSpec = {
                    val exitKey = initialState.toKey()
                    val enterKey = targetState.toKey()
                    // Slide when leaving the state keyed 1 for one with a higher key, fade otherwise
                    if (exitKey == 1.toUByte() && enterKey > 1u) {
                        slideContentTransform using SizeTransform(clip = false)
                    } else {
                        fadeContentTransform using SizeTransform(clip = false)
                    }
                },
                contentKey = { it.toKey() }
            ) {
                // While the bar exits after the state turns Hidden, this branch holds an almost
                // empty box so the old row can fade out inside the shrinking bar.
                when (it) {
                    is BannerState.Hidden -> {
                        // No content
                        Box(modifier = Modifier.fillMaxWidth().height(0.1.dp))
                    }

                    is BannerState.PromoBanner -> {
                        // Remembered per view model so the lambda stays the same across
                        // recompositions and does not restart anything in the child.
                        val onShown = remember(viewModel) { { viewModel.logStateOnce("no_foods_detected") } }
                        // The state is a remember key because the lambda reads its ctaDeeplink. A
                        // new PromoBanner with another link rebuilds the lambda instead of keeping
                        // the old link.
                        val onButtonClick = remember(viewModel, onDeeplink, it) {
                            {
                                onDeeplink(it.ctaDeeplink)
                                viewModel.onNoFoodsDetected()
                            }
                        }
                        // Does not read the state, so it depends only on the view model and the
                        // context.
                        val onRowClick = remember(viewModel, ctx) { { viewModel.openFullSheetActivity(ctx); viewModel.onNoFoodsDetected() } }
                        // The modifier here is horizontalModifier, and NoFoodUi adds clickable
                        // after it. Taps on the side padding therefore do not reach onRowClick.
                        NoFoodUi(
                            state = it,
                            onShown = onShown,
                            onButtonClick = onButtonClick,
                            onRowClick = onRowClick,
                            modifier = horizontalModifier,
                        )
                        // Runs each time this branch enters composition, so every switch into a
                        // PromoBanner asks the view model to show the food state sheet again.
                        LaunchedEffect(Unit) { viewModel.showFoodStateSheet() }
                    }

                    is BannerState.LinkBanner -> {
                        // Logs under the same name as PromoBanner, so analytics cannot tell these
                        // two banners apart.
                        val onShown = remember(viewModel) { { viewModel.logStateOnce("no_foods_detected") } }
                        val onButtonClick = remember(viewModel, onDeeplink, it) {
                            {
                                onDeeplink(it.ctaDeeplink)
                                viewModel.onNoFoodsDetected()
                            }
                        }
                        val onRowClick = remember(viewModel, ctx) { { viewModel.openFullSheetActivity(ctx); viewModel.onNoFoodsDetected() } }
                        // Built like the PromoBanner branch, but TimerRunningOutUi shows a
                        // text-and-icon link where NoFoodUi shows a text button.
                        TimerRunningOutUi(
                            state = it,
                            onShown = onShown,
                            onButtonClick = onButtonClick,
                            onRowClick = onRowClick,
                            modifier = horizontalModifier,
                        )
                        LaunchedEffect(Unit) { viewModel.showFoodStateSheet() }
                    }


                    is BannerState.ImagesPendingBanner -> {
                        // Opens the sheet only. Unlike the other rows, a tap on the row here does
                        // not report to the view model.
                        val onRowClick = remember(viewModel, ctx) {{
                            viewModel.openFullSheetActivity(ctx)
                        }}
                        val onShown = remember(viewModel) { { viewModel.logStateOnce("review_foods_detected") } }
                        val onButtonClick = remember(viewModel, onDeeplink, it) {
                            {
                                // The deeplink comes from the state's deeplink field, not
                                // ctaDeeplink.
                                onDeeplink(it.deeplink)
                                viewModel.onReviewFoodsDetected()
                            }
                        }
                        // clickable comes before horizontalModifier here, so the padding is part
                        // of the tap area. In the other branches it is not.
                        ReviewUi(
                            state = it,
                            onShown = onShown,
                            onButtonClick = onButtonClick,
                            modifier = Modifier.clickable(onClick = onRowClick).then(horizontalModifier),
                        )
                        // As in the banner branches, this asks for the food state sheet each time
                        // the branch enters composition.
                        LaunchedEffect(Unit) { viewModel.showFoodStateSheet() }
                    }

                    is BannerState.Processing -> {
                        // Processing is the only state that does not call showFoodStateSheet.
                        val onShown = remember(viewModel) { { viewModel.logStateOnce("detecting_foods_with_timer") } }
                        // Despite its name, TimerUi makes its whole row tappable with this
                        // handler.
                        val onButtonClick = remember(viewModel, ctx) {{
                            viewModel.openFullSheetActivity(ctx)
                        }}
                        TimerUi(
                            state = it,
                            onShown = onShown,
                            onButtonClick = onButtonClick,
                            modifier = horizontalModifier
                        )
                    }
                }
            }
            // Separates the bar from content below and shares the white background so no gap shows
            // through.
            Divider(
                modifier = Modifier.fillMaxWidth().background(Color.White),
            )
        }
    }
}

// --------------- Different Uis to show in AnimatedContent ---------------

@Composable
private fun NoFoodUi(
    state: BannerState.PromoBanner,
    onShown: () -> Unit,
    onButtonClick: () -> Unit,
    onRowClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = GapSizes.instance.size16
    // With Unit as the key, this runs once each time the row enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { onShown() }
    Row(modifier = modifier.clickable {
        onRowClick()
    }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(horizontalPadding)) {
        // A single image with the fallback placeholder, since this banner never stacks.
        ImageUi(state.imageUrl, Modifier, false)
        // As the only weighted child, this column takes all width the image and button leave, so a
        // long title ellipsizes instead of pushing the button off.
        CenterUi(state.title, state.subtitle, Modifier.weight(2f))
        val buttonHeight = ImageSizes.instance.size40
        // The white background keeps the button the same color as the bar. Its label comes from a
        // shared composable lambda.
        AppTextButton(
            onClick = onButtonClick,
            colors = ButtonDefaults.textButtonColors(backgroundColor = Color.White),
            height = buttonHeight,
            content = DraraRoSnackBarComposables.textButtonLambda,
        )
    }
}

@Composable
private fun TimerRunningOutUi(
    state: BannerState.LinkBanner,
    onShown: () -> Unit,
    onButtonClick: () -> Unit,
    onRowClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = GapSizes.instance.size16
    LaunchedEffect(Unit) { onShown() }
    Row(
        modifier = modifier.clickable {
            onRowClick()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(horizontalPadding)
    ) {
        // The same image and text layout as NoFoodUi. Only the trailing action differs.
        ImageUi(state.imageUrl, Modifier, false)
        CenterUi(state.title, state.subtitle, Modifier.weight(2f))
        // This inner clickable takes taps on the label and icon, so they call onButtonClick rather
        // than the outer row's onRowClick.
        Row(
            modifier = Modifier.clickable { onButtonClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            content = {
                val bText = stringResource(R.string.timerRunningOutText)
                Text(bText, fontFamily = AppFonts.primary(), fontSize = FontSizes.instance.fontSize14)
                Icon(ImageVector.vectorResource(R.drawable.timerIcon), contentDescription = bText)
                VerticalSpacer(height = GapSizes.instance.size8)
            }
        )
    }
}

@Composable
private fun TimerUi(
    state: BannerState.Processing,
    onShown: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = GapSizes.instance.size16
    // Logs once when the row enters. A new Processing state with the same key keeps the row, so
    // the log is not repeated.
    LaunchedEffect(Unit) { onShown() }
    Row(
        modifier = modifier.clickable {
            onButtonClick()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(horizontalPadding)
    ) {
        ImageUi(state.imageUrl, Modifier, false)
        CenterUi(state.title, state.subtitle, Modifier.weight(1.5f))
        // Shown exactly as the state holds it. The row keeps no clock, so the text changes only
        // when a new state arrives.
        val timerText = state.timerText
        Text(text = timerText, color = ExtendedColors.instance.extraColor18, fontFamily = AppFonts.primary(), fontSize = FontSizes.instance.fontSize12)
    }
}

@Composable
private fun ReviewUi(
    state: BannerState.ImagesPendingBanner,
    onShown: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val horizontalPadding = GapSizes.instance.size16
    LaunchedEffect(Unit) { onShown() }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(horizontalPadding)) {
        // More than one pending image switches to the stacked picture. A count of exactly 1 shows
        // a single image.
        ImageUi(state.imageUrl, Modifier, state.imagesPending > 1)
        CenterUi(state.title, state.subTitle, Modifier.weight(1.5f))
        val buttonWidth = ImageSizes.instance.size40
        // The height is taken from an image size so the button lines up with the 48-size
        // thumbnail. Its content is a shared lambda.
        AppButton(
            onClick = onButtonClick,
            contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 0.dp),
            height = buttonWidth,
            content = DraraRoSnackBarComposables.buttonLambda,
        )
    }
}

// --------------- Different Uis to show inside the different states ---------------

@Composable
private fun CenterUi(title: String, subtitle: String?, modifier: Modifier = Modifier) {
    // wrapContentHeight keeps a one-line title centered in the row rather than stretched to the
    // full 80 dp.
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.instance.size4),
        horizontalAlignment = Alignment.Start,
    ) {
        // Limited to two ellipsized lines, so with a subtitle the text still fits the fixed bar
        // height.
        Text(
            text = title,
            color = ExtendedColors.instance.extraColor08,
            fontFamily = AppFonts.primary(),
            fontSize = FontSizes.instance.fontSize14,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // When the subtitle is null, the column holds only the title and the 4-size spacing is not
        // used.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = ExtendedColors.instance.extraColor08,
                fontFamily = AppFonts.secondary(),
                fontSize = FontSizes.instance.fontSize12,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

@Composable
private fun ImageUi(imageUrl: String?, modifier: Modifier = Modifier, more: Boolean = false) {
    // Stacked look: a black square of the same size sits behind, and the image is moved 4 dp up
    // and left. The square then shows along the bottom and right edges. The offset does not change
    // layout size, so the box still measures 48.
    if (more) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .size(LayoutSizes.instance.size48)
                    .clip(MaterialTheme.shapes.medium)
                    .background(Color.Black)
            )
            // The stacked version uses R.drawable.placeholder, while the single version uses
            // R.drawable.fallback.
            SnapAsyncImage(
                url = imageUrl,
                modifier = Modifier
                    .offset(x = -4.dp, y = -4.dp)
                    .size(LayoutSizes.instance.size48)
                    .clip(MaterialTheme.shapes.medium)
                    .align(Alignment.TopStart),
                placeholder = R.drawable.placeholder,
            )
        }
    } else {
        // The caller's modifier is kept here, but the stacked branch applies it only to the outer
        // box.
        SnapAsyncImage(
            url = imageUrl,
            modifier = modifier.size(LayoutSizes.instance.size48).clip(MaterialTheme.shapes.medium),
            placeholder = R.drawable.fallback,
        )
    }
}

// ---------------- Container Composables --------------

@Composable
fun DashboardDraraRoSnackBar(
    draraRoViewModel: DraraRoViewModel,
    onSnackbarClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sets the theme the bar reads its MaterialTheme shapes from and passes the arguments on
    // unchanged.
    SnapBlackTheme(content = {
        DraraRoSnackBar(
            viewModel = draraRoViewModel,
            onDeeplink = onSnackbarClick,
            modifier = modifier,
        )
    })
}

/**
 * The banner's type byte as the key the snack bar's transitions compare.
 */
private fun BannerState.toKey(): UByte = type.toUByte()
