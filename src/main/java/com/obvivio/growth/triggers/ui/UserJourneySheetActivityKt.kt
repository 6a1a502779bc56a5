/*
 * Shows a journey bottom sheet over a full-screen tap-to-dismiss area, driven by the state the
 * view model exposes. `showUserJourneyScreen` is the public entry and hands its callbacks to
 * `UserJourneyScreen`, which lays out the backdrop and picks the sheet's size by orientation.
 * `UserJourneySheetTransition` reads the current `UiState` and crossfades between loading, error
 * and success content. Only the success branch renders `UserJourneySheetContent` and reports both
 * the layout shown and each CTA click to the model before a deeplink is handed out.
 */
package com.obvivio.growth.triggers.ui

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.journey.model.UserJourneyScreenResponse
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.basic.R
import com.obvivio.base.UiState
import components.button.HmeButtons
import com.obvivio.base_compose.VerticalSpacer
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.PaddingSizes

/**
 * The root Box keeps children clear of the status bar, navigation bar and keyboard, so the sheet
 * never sits under them. Children draw in order, so the later sheet lies above the dismiss area.
 */
@Composable
private fun UserJourneyScreen(
    model: UserJourneyViewModel,
    onDismiss: () -> Unit,
    onDeeplink: (deeplink: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart

    ) {
        // tapping outside the sheet dismisses it
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onDismiss)
        )
        // An empty surface spanning the full width and the bottom 30% of the box's height. It is
        // declared before the sheet, so the sheet draws above it.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.3f),
        ) {}

        // The system back gesture uses the same `onDismiss` as a tap outside the sheet, so both
        // ways out behave alike.
        BackHandler(onBack = onDismiss)

        //in landscape we have limit space on screen so we just show scrollable sheet
        val sheetModifier =
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the sheet fills the whole box and scrolls vertically, so content
                // taller than the screen stays reachable.
                Modifier
                    .fillMaxSize()
                    .clickable(enabled = false, onClick = {})
                    .verticalScroll(rememberScrollState())
            } else {
                // In portrait the sheet is anchored to the bottom at full width, and its height
                // follows its content.
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(enabled = false, onClick = {})
            }
        // The modifier chosen above is applied to the sheet's Card, so the orientation choice sets
        // the card's size and position.
        UserJourneySheetTransition(model, onDismiss, onDeeplink, sheetModifier)
    }
}

/**
 * The journey sheet as the activity shows it: a close tap dismisses, a CTA opens its deeplink.
 */
@Composable
fun showUserJourneyScreen(
    viewModel: UserJourneyViewModel,
    onCloseClick: () -> Unit,
    onCtaClick: (deeplink: String) -> Unit,
) = UserJourneyScreen(viewModel, onCloseClick, onCtaClick)

/**
 * Stacks a close button, heading, subheading, image, an optional label and one button per option.
 * A button click passes the option's title and deeplink upward.
 */
@Composable
private fun UserJourneySheetContent(
    uiInfo: UserJourneyScreenResponse.UiInfo,
    onClose: () -> Unit,
    onCtaClick: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // This shared 16-unit horizontal inset is the base for the texts, the image and the buttons,
    // so all of them line up with the same side margins.
    val textModifier = Modifier.padding(horizontal = GapSizes.size16)
    Column(modifier, Arrangement.Top, Alignment.CenterHorizontally) {
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.End)
        ) {
            // The null content description means screen readers get no label for the close icon.
            Icon(Icons.Default.Close, null, tint = ExtendedColors.extraColor08)
        }
        Text(
            text = uiInfo.heading,
            modifier = textModifier,
            style = TextStyle(
                fontSize = FontSizes.fontSize18,
                fontWeight = FontWeight.SemiBold,
                color = ExtendedColors.extraColor08,
                textAlign = TextAlign.Center,
                fontFamily = AppFonts.fontFamilyPrimary()
            )
        )
        VerticalSpacer(GapSizes.size8)
        Text(
            text = uiInfo.subHeading,
            modifier = textModifier,
            style = TextStyle(
                fontSize = FontSizes.fontSize14,
                color = ExtendedColors.extraColor05,
                textAlign = TextAlign.Center,
                fontFamily = AppFonts.fontFamilySecondary()
            )
        )
        VerticalSpacer(GapSizes.size24)
        // The image is drawn at twice `LayoutSizes.size64` in each dimension. `placeholderRes` is
        // given as the fallback drawable for the image load.
        AsyncImage(
            model = uiInfo.imageUrl,
            contentDescription = null,
            modifier = textModifier
                .align(Alignment.CenterHorizontally)
                .size(LayoutSizes.size64 * 2),
            placeholderRes = R.drawable.iconId
        )
        VerticalSpacer(GapSizes.size24)
        // When `labelText` is null, both the divider and the label are skipped, and the buttons
        // follow the image spacer directly.
        if (uiInfo.labelText != null) {
            Divider(Modifier.fillMaxWidth())
            Text(
                text = uiInfo.labelText,
                modifier = textModifier.padding(vertical = GapSizes.size12),
                style = TextStyle(
                    fontSize = FontSizes.fontSize14,
                    color = ExtendedColors.extraColor05,
                    textAlign = TextAlign.Center,
                    fontFamily = AppFonts.fontFamilySecondary()
                )
            )
        }

        // Each option becomes a full-width button. Its click gives `onCtaClick` the option's
        // title, which is used for tracking, and its deeplink.
        uiInfo.options.forEachIndexed { index, option ->
            HmeButtons.HmeButton(
                onClick = { onCtaClick(option.title, option.deeplink) },
                modifier = textModifier.fillMaxWidth()
            ) {
                Text(
                    text = option.title,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.fontFamilyPrimary()
                )
            }
            // The spacer goes only between buttons. With three options, indices 0 and 1 get one
            // and index 2, the last index, does not. With no options, nothing is drawn here.
            if (uiInfo.options.lastIndex != index) {
                VerticalSpacer(GapSizes.size16)
            }
        }
    }
}

@Composable
private fun UserJourneySheetTransition(
    model: UserJourneyViewModel,
    onDismiss: () -> Unit,
    onDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The large theme shape with its bottom corners set to zero, so only the top corners are
    // rounded and the bottom edge stays square.
    val sheetShape =
        MaterialTheme.shapes.large.copy(bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize)
    Card(
        modifier = modifier,
        shape = sheetShape,
        elevation = PaddingSizes.size8
    ) {
        val cardModifier =
            Modifier
                .fillMaxWidth()
                .padding(top = GapSizes.size8, bottom = GapSizes.size16)
        // The current content state is the transition's target. When it changes, the transition
        // animates to the new state.
        val transitionState = model.observeContent().value
        val transition = updateTransition(
            transitionState,
            label = "EscalationSheetCrossfade",
        )

        // Because `contentKey` uses each state's key, the fade and size animation runs only when
        // the key changes. A new state with the same key updates in place.
        transition.AnimatedContent(
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = { fadeIn() togetherWith fadeOut() using SizeTransform(clip = false) },
            contentKey = { it.key },
        ) { state ->
            when (state) {
                is UiState.Loading -> LoadingContent(modifier = cardModifier)

                is UiState.Error -> {
                    ErrorContent(
                        onCloseClick = onDismiss,
                        onRetryClick = model::retry,
                        modifier = cardModifier
                    )
                }

                is UiState.Success -> {
                    // A `Unit` key means the layout is tracked once each time this success content
                    // enters composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        model.trackLayoutShown(state.data.layoutType)
                    }

                    UserJourneySheetContent(
                        uiInfo = state.data,
                        onClose = onDismiss,
                        onCtaClick = { ctaTitle, deeplink ->
                            model.trackCtaClick(state.data.layoutType,ctaTitle)
                            onDeeplink(deeplink)
                        },
                        modifier = cardModifier
                    )
                }
            }
        }
    }
}
