/*
 * Shows a bottom banner whose layout is picked by the BannerState it is given. The banner expands
 * when the state is not Hidden and collapses when it is. Inside, a transition keyed on the state's
 * type fades between four row layouts. The Processing layout shows a timer. The
 * ImagesPendingBanner, LinkBanner and PromoBanner layouts show a confirm button. Each row is built
 * from the shared ImageUi thumbnail and CenterUi text column, and it sends clicks to the view
 * model or to the deeplink callback. Each layout reports a log key once when it enters
 * composition, and the last three also call onBannerShown. A spacer the height of the navigation
 * bar sits under the row.
 */
package com.obvivio.new_gen.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.food.api.BannerState
import com.obvivio.brew.BrewButton
import com.obvivio.brew.BrewText
import com.obvivio.brew.BrewTheme
import com.obvivio.snap.auto.DraraRoViewModel
import com.obvivio.basic.R
import ui.image.AsyncImage
import placeholder.ImagePlaceholder
import app.ui.components.DraraRoSnackBarSingletons
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Fixed height of the animated content area. Every layout, and the Hidden placeholder, is drawn
 * inside an 80dp box, so a taller row would be clipped or squeezed.
 */
private val barHeight = 80.dp

private fun slideOffsetIn(offset: Int): Int = offset
private fun slideOffsetOut(offset: Int): Int = offset

private val fadeContentTransform =
    fadeIn(animationSpec = tween(400)) togetherWith fadeOut(animationSpec = tween(400))

private val slideContentTransform =
    slideInHorizontally(animationSpec = tween(400), ::slideOffsetIn) +
        fadeIn(animationSpec = tween(400)) togetherWith
        slideOutHorizontally(animationSpec = tween(400), ::slideOffsetOut)

/**
 * Public entry point. It only reorders its parameters and forwards them to DraraRoBarUI. Both side
 * paddings default to GapSizes.standard.
 */
@Composable
fun DraraRoSnackBar(
    modifier: Modifier = Modifier,
    viewModel: DraraRoViewModel,
    onDeeplink: (String) -> Unit,
    state: BannerState,
    paddingStart: Dp = GapSizes.standard,
    paddingEnd: Dp = GapSizes.standard,
) {
    DraraRoBarUI(modifier, state, viewModel, paddingStart, paddingEnd, onDeeplink)
}

/**
 * Works on two levels. AnimatedVisibility shows or hides the whole bar based on whether the state
 * is Hidden. The transition inside swaps between layouts when the state's type changes.
 */
@Composable
fun DraraRoBarUI(
    modifier: Modifier,
    state: BannerState,
    viewModel: DraraRoViewModel,
    paddingStart: Dp,
    paddingEnd: Dp,
    onDeeplink: (String) -> Unit,
) {
    // Read here during composition because the click lambdas below run later, outside composition,
    // and openFullSheetActivity needs a context.
    val context = LocalContext.current

    // Shared by all four layouts. It fills the 80dp box and insets the row by the caller's start
    // and end padding.
    val constraintModifier =
        Modifier
            .fillMaxSize()
            .padding(start = paddingStart, end = paddingEnd)

    // A single transition drives AnimatedContent, so the content swap follows the same target
    // state that the outer visibility reads. The label only names the transition for tooling.
    val updatedTransition =
        updateTransition(
            targetState = state,
            label = "DashboardSnapSnackBarViewController_AnimatedContent",
        )
    // Visible is false only for Hidden, so a Hidden state starts the fade and shrink exit. While
    // that exit plays, the inner content can switch to the Hidden branch below.
    AnimatedVisibility(
        modifier = modifier.fillMaxWidth(),
        visible = state !is BannerState.Hidden,
        enter = fadeIn() + expandVertically(),
        exit = fadeOut() + shrinkVertically(),
    ) {
        Column(Modifier.fillMaxWidth()) {
            // Content is keyed on the state's type. A new state with the same type, such as a
            // Processing state with new timer text, recomposes in place with no fade. The
            // LaunchedEffect blocks inside that branch then do not run again.
            updatedTransition.AnimatedContent(
                modifier = Modifier.fillMaxWidth().height(barHeight).background(color = BrewTheme.colors.background),
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                },
                contentKey = { it.type },
            ) { target: BannerState ->
                when (target) {
                    is BannerState.Hidden -> Box(Modifier.fillMaxWidth().height(0.1.dp))
                    is BannerState.Processing -> TimerUi(
                        state = target,
                        modifier = constraintModifier,
                        onReport = {
                            viewModel.logStateOnce("detecting_foods_with_timer")
                        },
                        onRetry = {
                            viewModel.openFullSheetActivity(context)
                        },
                    )

                    is BannerState.ImagesPendingBanner -> {
                        // Here clickable comes before constraintModifier, so the tap area includes
                        // the side padding. The other layouts apply clickable inside their padded
                        // modifier instead, which leaves the padding untappable.
                        ReviewUi(
                            state = target,
                            modifier =
                                Modifier.clickable {
                                    viewModel.openFullSheetActivity(context)
                                }.then(constraintModifier),
                            onReport = {
                                viewModel.logStateOnce("review_foods_detected")
                            },
                            onConfirm = {
                                onDeeplink(target.deeplink)
                                viewModel.onReviewFoodsDetected()
                            },
                        )
                        // This call sits in an effect keyed on Unit, so it runs once each time
                        // this branch enters composition, not on every recomposition. The same
                        // holds for the other two onBannerShown calls below.
                        LaunchedEffect(Unit) {
                            viewModel.onBannerShown()
                        }
                    }

                    is BannerState.LinkBanner -> {
                        // Both the row tap and the button call onNoFoodsDetected after their own
                        // action, so the view model is notified whichever one the user picks.
                        TimerRunningOutUi(
                            state = target,
                            modifier = constraintModifier,
                            onReport = {
                                viewModel.logStateOnce("no_foods_detected")
                            },
                            onRetry = {
                                viewModel.openFullSheetActivity(context)
                                viewModel.onNoFoodsDetected()
                            },
                            onConfirm = {
                                onDeeplink(target.ctaDeeplink)
                                viewModel.onNoFoodsDetected()
                            },
                        )
                        // This runs once per entry into composition, the same as the
                        // ImagesPendingBanner branch.
                        LaunchedEffect(Unit) {
                            viewModel.onBannerShown()
                        }
                    }

                    is BannerState.PromoBanner -> {
                        // Wired the same way as the LinkBanner branch. Only the layout it calls,
                        // and so the button label lambda, differs.
                        NoFoodUi(
                            state = target,
                            modifier = constraintModifier,
                            onRetry = {
                                viewModel.openFullSheetActivity(context)
                                viewModel.onNoFoodsDetected()
                            },
                            onReport = {
                                viewModel.logStateOnce("no_foods_detected")
                            },
                            onConfirm = {
                                onDeeplink(target.ctaDeeplink)
                                viewModel.onNoFoodsDetected()
                            },
                        )
                        // This runs once per entry into composition, the same as the
                        // ImagesPendingBanner branch.
                        LaunchedEffect(Unit) {
                            viewModel.onBannerShown()
                        }
                    }
                }
            }

            // Fills the navigation bar inset with the background color so the 80dp row sits above
            // the system bar. It is inside AnimatedVisibility, so it collapses together with the
            // bar.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .background(color = BrewTheme.colors.background),
            )
        }
    }
}

/**
 * The title is always shown. The subtitle row appears only when subTitle is not null, and the icon
 * is drawn only inside that row. This means an icon with a null subtitle is never shown, and a
 * subtitle with a null icon shows text alone.
 */
@Composable
private fun CenterUi(
    title: String,
    subTitle: String?,
    @DrawableRes icon: Int?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.compact),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is kept to one line. When it is wider than the column, basicMarquee scrolls it
        // five times and then stops.
        BrewText(
            text = title,
            modifier = Modifier.basicMarquee(iterations = 5),
            style = BrewTheme.typography.bodyLarge,
            fontWeight = BrewTheme.fontWeights.regular,
            color = BrewTheme.colors.textPrimary,
            maxLines = 1,
            overflowStyle = TextOverflow.Ellipsis,
        )

        if (subTitle != null) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                if (icon != null) {
                    // Padding comes after size, so it eats into the 16dp box. The image gets 12dp
                    // of width by 16dp of height, and the 4dp gap goes before the subtitle.
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(16.dp)
                                .align(Alignment.CenterVertically)
                                .padding(end = 4.dp),
                    )
                }
                BrewText(
                    text = subTitle,
                    modifier = Modifier.align(Alignment.CenterVertically).basicMarquee(iterations = 5),
                    style = BrewTheme.typography.bodySmall,
                    fontWeight = BrewTheme.fontWeights.medium,
                    maxLines = 1,
                    color = BrewTheme.colors.textPrimary,
                    overflowStyle = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * In stacked mode the Box is sized by its first child, a black thumbnail-sized card. The image is
 * then offset by minus 4dp on both axes. Offset does not change layout size, so the image draws
 * 4dp up and left of the Box, and the black card shows along its right and bottom edges.
 */
@Composable
private fun ImageUi(
    imageUrl: String,
    modifier: Modifier = Modifier,
    stacked: Boolean = false,
) {
    if (stacked) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Back card (dark, peeking from behind)
            Box(
                modifier =
                    Modifier
                        .size(LayoutSizes.thumbnail)
                        .clip(BrewTheme.shapes.medium)
                        .background(
                            color = Color.Black,
                        ),
            )
            // Front card (actual image)
            AsyncImage(
                modifier =
                    Modifier
                        .offset(x = (-4).dp, y = (-4).dp)
                        .size(LayoutSizes.thumbnail)
                        .clip(BrewTheme.shapes.medium)
                        .align(Alignment.TopStart),
                model = imageUrl,
                contentDescription = null,
                placeholder = ImagePlaceholder.Stacked,
            )
        }
    } else {
        // A single thumbnail with no backing card. It uses the Single placeholder rather than
        // Stacked while the image loads.
        AsyncImage(
            modifier =
                modifier
                    .size(LayoutSizes.thumbnail)
                    .clip(BrewTheme.shapes.medium),
            model = imageUrl,
            contentDescription = null,
            placeholder = ImagePlaceholder.Single,
        )
    }
}

/**
 * The effect keyed on Unit calls onReport once each time this layout enters composition. Because
 * content is keyed on type, a later PromoBanner state does not report again.
 */
@Composable
private fun NoFoodUi(
    state: BannerState.PromoBanner,
    modifier: Modifier = Modifier,
    onReport: () -> Unit,
    onConfirm: () -> Unit,
    onRetry: () -> Unit,
) {
    LaunchedEffect(Unit) {
        onReport.invoke()
    }
    Row(
        modifier = modifier.clickable { onRetry.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.standard),
    ) {
        ImageUi(imageUrl = state.imageUrl)
        // CenterUi is the only weighted child in the row, so it takes all the width left after the
        // image, the button and the spacing. The value 2f would give the same result as 1.5f here.
        CenterUi(
            modifier = Modifier.weight(2f),
            title = state.title,
            subTitle = state.subtitle,
            icon = R.drawable.icon,
        )
        // IntrinsicSize.Max sizes the button to its content's widest intrinsic width, so the label
        // keeps one line, and the weighted text column shrinks to make room.
        BrewButton(
            modifier = Modifier.height(LayoutSizes.buttonHeight).width(IntrinsicSize.Max),
            onClick = onConfirm,
            content = DraraRoSnackBarSingletons.secondTextLambda,
            contentPadding = PaddingValues(GapSizes.standard, 0.dp),
        )
    }
}

/**
 * Unlike the other layouts, this one adds no click handler to the row. The caller passes the tap
 * behavior in through the modifier.
 */
@Composable
private fun ReviewUi(
    state: BannerState.ImagesPendingBanner,
    modifier: Modifier = Modifier,
    onReport: () -> Unit,
    onConfirm: () -> Unit,
) {
    LaunchedEffect(Unit) {
        onReport.invoke()
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.standard),
    ) {
        // The stacked look appears only when more than one image is pending. A count of 1 gives a
        // single thumbnail, and 2 or more gives the stacked card.
        ImageUi(
            imageUrl = state.imageUrl,
            stacked = state.imagesPending > 1,
        )
        CenterUi(modifier = Modifier.weight(1.5f), title = state.title, subTitle = state.subtitle, icon = R.drawable.icon)
        BrewButton(
            modifier = Modifier.height(LayoutSizes.buttonHeight).width(IntrinsicSize.Max),
            onClick = onConfirm,
            content = DraraRoSnackBarSingletons.hintTextLambda,
            contentPadding = PaddingValues(GapSizes.standard, 0.dp),
        )
    }
}

/**
 * Same structure as NoFoodUi: a tap on the row calls onRetry, the button calls onConfirm, and
 * onReport runs once on entry. Only the button label lambda differs.
 */
@Composable
private fun TimerRunningOutUi(
    state: BannerState.LinkBanner,
    modifier: Modifier = Modifier,
    onReport: () -> Unit,
    onRetry: () -> Unit,
    onConfirm: () -> Unit,
) {
    LaunchedEffect(Unit) {
        onReport.invoke()
    }
    Row(
        modifier = modifier.clickable { onRetry.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.standard),
    ) {
        ImageUi(imageUrl = state.imageUrl)
        CenterUi(
            modifier = Modifier.weight(2f),
            title = state.title,
            subTitle = state.subtitle,
            icon = R.drawable.icon,
        )
        BrewButton(
            modifier = Modifier.height(LayoutSizes.buttonHeight).width(IntrinsicSize.Max),
            onClick = onConfirm,
            content = DraraRoSnackBarSingletons.firstTextLambda,
            contentPadding = PaddingValues(GapSizes.standard, 0.dp),
        )
    }
}

/**
 * The only layout without a button. The trailing timer text takes its place, and a tap anywhere on
 * the row calls onRetry.
 */
@Composable
private fun TimerUi(
    state: BannerState.Processing,
    modifier: Modifier = Modifier,
    onReport: () -> Unit,
    onRetry: () -> Unit,
) {
    LaunchedEffect(Unit) {
        onReport.invoke()
    }
    Row(
        modifier = modifier.clickable(onClick = onRetry),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.standard),
    ) {
        ImageUi(imageUrl = state.imageUrl)
        CenterUi(modifier = Modifier.weight(1.5f), title = state.title, subTitle = state.subtitle, icon = R.drawable.icon)
        // This text is not weighted, so it keeps its natural width and CenterUi takes the rest of
        // the row. Changes to timerText recompose only this text, with no fade and no new report.
        BrewText(
            text = state.timerText,
            color = BrewTheme.colors.primary,
            fontWeight = BrewTheme.fontWeights.regular,
            style = BrewTheme.typography.bodyLarge,
        )
    }
}
