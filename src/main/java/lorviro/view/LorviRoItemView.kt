/*
 * Renders one tappable card for a SnapData entry: a square, rounded image area, an optional label
 * badge over the image when the snap is flagged, and the snap's food name below. The image URL is
 * kept in local Compose state so that a failed load can be redirected and then restored by the
 * failure view's retry button. While the image loads, LorviRoItemPlaceHolder fills the square. On
 * failure, LorviRoItemFailureHolder shows an error icon, a message and a Retry button. Both
 * private helpers draw the same rounded surfaceVariant background, so either state matches the
 * clipped image frame.
 */
package lorviro.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import app.ui.state.SnapData

import com.obvivio.brew.AppColors
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text

import buttons.AppTextButton

import com.obvivio.base_compose.image.BaseAsyncImage

import com.obvivio.base_compose.VerticalSpacer

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes

/**
 * Tapping anywhere on the surface passes this same snap back through onSnapClick. The card fills
 * the available width, and its height follows from that width.
 */
@Composable
fun LorviRoItemView(
    snap: SnapData,
    onSnapClick: (SnapData) -> Unit,
) {
    // Remembered without a key, so this value persists across recompositions and afterwards
    // changes only through the failure and retry callbacks.
    var imageToLoad by remember {
        mutableStateOf(snap.trackedThumbImageUrl)
    }
    // Keying the remembered lambda on both snap and onSnapClick keeps the click handler's identity
    // stable across recompositions while still picking up a new snap or callback.
    AppSurface(
        onClick = remember(snap, onSnapClick) { { onSnapClick(snap) } },
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shapes.medium
    ) {
        // There is no bottom padding here because the name text's own padding supplies the space
        // below.
        Column(
            modifier = Modifier.padding(
                start = GapSizes.size8,
                end = GapSizes.size8,
                top = GapSizes.size8,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // aspectRatio(1f) makes the frame as tall as it is wide, so its side equals the card
            // width minus the start and end paddings. The clip rounds everything drawn inside,
            // including the badge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f / 1f)
                    .clip(RoundedCornerShape(SpacingSizes.size16)),
                contentAlignment = Alignment.TopStart
            ) {
                // When loading fails, the failure slot replaces imageToLoad with a string built
                // from the snap's imageId, so the next request uses that value. Retry sets it back
                // to trackedThumbImageUrl, which starts the original request again.
                BaseAsyncImage(
                    modifier = Modifier.fillMaxSize(),
                    url = imageToLoad,
                    contentDescription = "",
                    loading = {
                        LorviRoItemPlaceHolder()
                    },
                    failure = {
                        imageToLoad = "snap-gallery-${snap.imageId}"
                        val onRetry = remember(snap) {
                            {
                                // This is the same value the state started with, so retrying
                                // returns the card to its first load.
                                imageToLoad = snap.trackedThumbImageUrl
                            }
                        }
                        LorviRoItemFailureHolder(
                            onRetry = onRetry
                        )
                    },
                )

                // The badge is drawn after the image inside the same Box, so it sits over the
                // image's top-start corner.
                if (snap.isDraraRo) {
                    Box(
                        modifier = Modifier
                            .padding(GapSizes.size8)
                            .height(20.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 0.3 alpha on palette31 keeps the image partly visible behind the
                        // icon and label.
                        Row(
                            modifier = Modifier
                                .background(
                                    shape = RoundedCornerShape(SpacingSizes.size16),
                                    color = AppColors.palette31.copy(alpha = 0.3f)
                                )
                                .padding(GapSizes.size4),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            AppIcon(
                                modifier = Modifier
                                    .size(LayoutSizes.size12)
                                    .padding(end = GapSizes.size2),
                                tint = AppTheme.colors.secondaryIconTint,
                                painter = painterResource(R.drawable.draraRoIcon),
                                contentDescription = ""
                            )
                            text(
                                color = AppTheme.colors.secondaryIconTint,
                                fontWeight = FontWeight.Medium,
                                style = AppTheme.typography.bodySmall,
                                text = stringResource(R.string.draraRoLabel)
                            )
                        }
                    }
                }
            }
            // Setting both minLines and maxLines to 2 gives every card a two-line name area. Short
            // names leave a blank second line and longer ones are cut with an ellipsis, so cards
            // of equal width also keep equal heights.
            text(
                modifier = Modifier.padding(GapSizes.size16),
                fontWeight = FontWeight.Medium,
                style = AppTheme.typography.bodyMedium,
                textAlign = TextAlign.Start,
                text = snap.snapFoodName,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Fills the square frame with the same rounded surfaceVariant shape that the failure view uses.
 */
@Composable
private fun LorviRoItemPlaceHolder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(SpacingSizes.size16)
            )
    )
}

/**
 * Shows an error icon, a centred message and a full-width Retry button that calls onRetry. The
 * Column centres this content vertically within the frame.
 */
@Composable
private fun LorviRoItemFailureHolder(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(SpacingSizes.size16)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            AppIcon(
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .align(Alignment.CenterHorizontally),
                tint = AppTheme.colors.iconTint,
                painter = painterResource(R.drawable.errorIcon),
                contentDescription = ""
            )

            VerticalSpacer(GapSizes.size16)
            text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                fontWeight = FontWeight.Medium,
                style = AppTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                text = "Failed to load"
            )

            // The height is set both through the modifier and through the button's own height
            // parameter, each 22 dp plus 4 dp.
            AppTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp + 4.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = onRetry,
                height = 22.dp + 4.dp,
                content = {
                    text(text = "Retry")
                }
            )
        }
    }
}
