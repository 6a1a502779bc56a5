/*
 * Shows a warning sheet over a dimmed full-screen scrim and picks its body from the state of a
 * Resource: an error panel with close and retry, a loading panel, or warning content built from a
 * StatusModels value. The outer composable only routes the callbacks. The content composable reads
 * the image, texts and two ids from the model and passes the matching id back through onYesClick
 * or onNoClick. Only the yes button reads ctaLoadingState, and it swaps its label for a dot
 * indicator while that value is true.
 */
package com.obvivio.snap.auto

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.obvivio.base.Resource
import com.obvivio.base_compose.components.ErrorContent
import com.obvivio.base_compose.components.LoadingContent
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeOutlineButton
import com.obvivio.base_compose.components.button.closeIconButton
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.common_compose.image.AsyncImage
import theme.AppColors
import app.theme3.AppFonts
import hk0.ImagePlaceholders
import ik0.StatusModels
import l50.spacer
import n50.AppDimens2
import n50.AppTypography
import n50.ShapeTokens
import n50.Spacing

@Composable
fun DraraRoDisableWarningScreen(
    result: Resource<StatusModels>,
    onYesClick: (id: String) -> Unit,
    onNoClick: (id: String) -> Unit,
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    ctaLoadingState: State<Boolean>,
    modifier: Modifier = Modifier
) {
    // The scrim fills the screen at half-alpha neutral, and a tap on it calls onCloseClick, so
    // tapping outside the card dismisses the overlay.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = AppColors.neutral().copy(alpha = 0.5f),
            )
            .clickable(onClick = onCloseClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The card is aligned to the bottom of the scrim, and only its top corners are rounded,
        // giving a bottom-sheet shape.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = false, onClick = {})
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(
                topStart = ShapeTokens.cornerRadius(),
                topEnd = ShapeTokens.cornerRadius()
            )
        ) {
            // Any Resource subtype other than the three handled here falls to the else branch and
            // leaves the card with no content.
            when (result) {
                is Resource.UiError -> ErrorContent(
                    onCloseClick = onCloseClick,
                    onRetryClick = onRetryClick,
                    modifier = Modifier.fillMaxWidth()
                )

                Resource.UiLoading -> LoadingContent()
                is Resource.UiSuccess -> DraraRoDisableWarningScreenContent(
                    data = result.data,
                    onYesClick = onYesClick,
                    onNoClick = onNoClick,
                    onCloseClick = onCloseClick,
                    loadingState = ctaLoadingState
                )

                else -> {}
            }
        }
    }
}

/**
 * Lays out the sheet from top to bottom: header image with close button, title, description, the
 * yes button, then the no button. Each button passes its own id from the model, so the caller can
 * tell the two choices apart without knowing the button texts.
 */
@Composable
fun DraraRoDisableWarningScreenContent(
    data: StatusModels,
    onYesClick: (id: String) -> Unit,
    onNoClick: (id: String) -> Unit,
    onCloseClick: () -> Unit,
    loadingState: State<Boolean>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header has a fixed height of 230 dp and uses the same top-corner radius as the card,
        // so the accent tint at 10% alpha follows the card's rounded edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(230.dp)
                .background(
                    color = AppColors.accent().copy(alpha = 0.1f),
                    shape = RoundedCornerShape(
                        topStart = ShapeTokens.cornerRadius(),
                        topEnd = ShapeTokens.cornerRadius()
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The aspect ratio 0.5625 makes the width 9/16 of the height. A full-width image would
            // need far more than 230 dp of height, so at the header's full 230 dp height the image
            // is about 129 dp wide and centred. A null contentDescription leaves the image out of
            // accessibility announcements.
            AsyncImage(
                model = data.imageUrl(),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(0.5625f)
                    .align(Alignment.Center),
                placeholder = ImagePlaceholders.WARNING_IMAGE,
            )
            // The close button is drawn after the image, so it sits on top of it in the header's
            // top-right corner. It calls the same onCloseClick as the scrim.
            closeIconButton(
                onClick = onCloseClick,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }

        spacer(size = Spacing.medium())

        Text(
            text = data.title(),
            modifier = Modifier.padding(horizontal = Spacing.horizontal()),
            style = TextStyle(
                color = AppColors.neutral(),
                fontSize = AppTypography.Palette.titleSize(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        )
        spacer(size = Spacing.small())
        Text(
            text = data.description(),
            modifier = Modifier.padding(horizontal = Spacing.horizontal()),
            style = TextStyle(
                color = AppColors.secondaryText(),
                fontSize = AppTypography.bodySize(),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
        )

        spacer(size = Spacing.medium())

        // The outlined yes button draws its border at the standard outlined width in the theme's
        // primary colour. A click reports data.yesId() to the caller.
        HmeOutlineButton(
            onClick = {
                onYesClick.invoke(data.yesId())
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.large()),
            border = BorderStroke(
                width = ButtonDefaults.OutlinedBorderSize,
                color = MaterialTheme.colors.primary
            )
        ) {
            // Reading loadingState.value here recomposes this slot whenever the State changes.
            // While it is true, a dot indicator in the current content colour replaces the label,
            // and the button keeps its full width.
            if (loadingState.value) {
                DotIndicators(AppDimens2.dotSize(), LocalContentColor.current)
            } else {
                Text(
                    text = data.yesButtonText(),
                    fontFamily = AppFonts.fontFamily(),
                    fontSize = AppTypography.bodySize()
                )
            }
        }

        spacer(size = Spacing.small())

        // The filled no button reports data.noId() and does not react to the loading state, so its
        // label always shows.
        HmeButton(
            onClick = {
                onNoClick.invoke(data.noId())
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.large())
        ) {
            Text(
                text = data.noButtonText(),
                fontFamily = AppFonts.fontFamily(),
                fontSize = AppTypography.bodySize()
            )
        }

        // The larger bottom spacer keeps the last button clear of the bottom edge of the card.
        spacer(size = Spacing.large())
    }
}
