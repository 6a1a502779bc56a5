/*
 * Shows a prompt anchored to the bottom of the screen over a dimmed full-screen backdrop, and
 * picks loaded content, a loading indicator or an error view from a UiState.
 * DraraRoDisableWarningScreen builds the backdrop and card, the private dispatcher switches on the
 * state, and DraraRoDisableWarningScreenContent lays out the image, texts and two buttons. Button
 * taps hand the data's deeplinks back to the caller, and a tap on the backdrop calls the close
 * callback. The caller owns ctaLoadingState, which swaps the first button's label for a dot
 * indicator.
 */
package drararo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base.UiState
import com.obvivio.base_compose.components.ErrorContent
import com.obvivio.base_compose.components.LoadingContent
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import components.button.CloseIconButton
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeOutlineButton
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import com.obvivio.base_compose.VerticalSpacer

/**
 * Every action is hoisted as a callback, so navigation and the yes/no handling stay with the
 * caller.
 */
@Composable
fun DraraRoDisableWarningScreen(
    result: UiState<DraraRoDisableWarningData>,
    onYesClick: (deepLink: String) -> Unit,
    onNoClick: (deepLink: String) -> Unit,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    ctaLoadingState: State<Boolean>,
    modifier: Modifier = Modifier
) {
    // Modifiers apply in order: the half-transparent background is drawn at full size before the
    // inset paddings shrink the content. The card therefore stays clear of the status bar,
    // navigation bar and keyboard while the tint still covers them, and any tap on the backdrop
    // calls onCloseClick.
    Box(
        modifier
            .fillMaxSize()
            .background(ExtendedColors.extraColor08.copy(alpha = .5f))
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding()
            .clickable(onClick = onCloseClick)
    ) {
        // Aligned to BottomCenter and rounded only at the top corners, so the card sits flush with
        // the bottom edge.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { }, enabled = false)
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(
                topStart = SpacingSizes.size16,
                topEnd = SpacingSizes.size16
            )
        ) {
            DraraRoDisableWarningResultContent(
                result,
                onCloseClick,
                onRetryClick,
                onYesClick,
                onNoClick,
                ctaLoadingState
            )
        }
    }
}

@Composable
private fun DraraRoDisableWarningResultContent(
    result: UiState<DraraRoDisableWarningData>,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    onYesClick: (deepLink: String) -> Unit,
    onNoClick: (deepLink: String) -> Unit,
    ctaLoadingState: State<Boolean>,
) {
    // Each state renders inside the same card, so the loading and error views also appear at the
    // bottom over the backdrop.
    when (result) {
        is UiState.Success -> {
            DraraRoDisableWarningScreenContent(
                data = result.data,
                onYesClick = onYesClick,
                onNoClick = onNoClick,
                onCloseClick = onCloseClick,
                loadingState = ctaLoadingState
            )
        }
        // Loading is matched by equality rather than with `is`, since it is used as a single value
        // and not as a type.
        UiState.Loading -> {
            LoadingContent()
        }
        is UiState.Error -> {
            // The error view's dismiss reuses onCloseClick, and its retry button calls
            // onRetryClick.
            ErrorContent(
                onDismissClick = onCloseClick,
                onRetryClick = onRetryClick,
                modifier = Modifier.fillMaxWidth()
            )
        }

    }
}

/**
 * Takes already loaded data, so it can be shown without a UiState wrapper.
 */
@Composable
fun DraraRoDisableWarningScreenContent(
    data: DraraRoDisableWarningData,
    onYesClick: (deepLink: String) -> Unit,
    onNoClick: (deepLink: String) -> Unit,
    onCloseClick: () -> Unit,
    loadingState: State<Boolean>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header keeps a fixed 230dp height with a faint tint, and its top corners match the
        // card's rounding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(230.dp)
                .background(
                    color = ExtendedColors.extraColor21.copy(alpha = .1f),
                    shape = RoundedCornerShape(
                        topStart = SpacingSizes.size16,
                        topEnd = SpacingSizes.size16,
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // A ratio of 0.5625 is width over height, 9:16. With a box 360dp wide, width-first
            // sizing would need 640dp of height, which is over 230dp, so the height is used
            // instead: 230 × 0.5625 ≈ 129dp wide, centred. A null contentDescription marks the
            // image as decorative.
            AsyncImage(
                model = data.imageUrl,
                contentDescription = null,
                placeholderRes = R.drawable.placeholder,
                modifier = Modifier
                    .aspectRatio(0.5625f)
                    .align(Alignment.Center)
            )
            // Declared after the image, so it is drawn on top of it in the corner.
            CloseIconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
            )

        }
        VerticalSpacer(height = GapSizes.size20)
        // The text is not width-filling and the Column aligns children to Start, so center
        // alignment takes effect within the text's own width: a wrapped title looks centred, while
        // a one-line title sits at the left padding.
        Text(
            text = data.title,
            modifier = Modifier.padding(horizontal = GapSizes.size24),
            style = TextStyle(
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.LargeFontSizes.fontSize24,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            ),
        )
        VerticalSpacer(height = GapSizes.size8)
        Text(
            text = data.subtitle,
            modifier = Modifier.padding(horizontal = GapSizes.size24),
            style = TextStyle(
                color = ExtendedColors.extraColor05,
                fontSize = FontSizes.fontSize14,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            ),
        )
        VerticalSpacer(height = GapSizes.size20)
        // Passes positiveDeeplink to onYesClick, and draws its outline at the default outline
        // width in the theme's primary colour.
        HmeOutlineButton(
            onClick = { onYesClick(data.positiveDeeplink) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size16),
            border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary)
        ) {
            // Reading the State's value here subscribes this content to it, so when the caller
            // flips it the label is swapped for the dots. The dots take LocalContentColor so they
            // match the button's text colour.
            if (loadingState.value) {
                DotIndicators(
                    size = LayoutSizes.size12,
                    color = LocalContentColor.current
                )
            } else {
                Text(
                    text = data.positiveCta,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.fontFamily()
                )
            }
        }
        VerticalSpacer(height = GapSizes.size8)
        // The filled button passes negativeDeeplink to onNoClick, and its label does not follow
        // the loading state.
        HmeButton(
            onClick = { onNoClick(data.negativeDeeplink) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size16),
        ) {
            Text(
                text = data.negativeCta,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.fontFamily()
            )
        }
        // Bottom gap so the last button does not touch the card edge.
        VerticalSpacer(height = GapSizes.size16)
    }
}
