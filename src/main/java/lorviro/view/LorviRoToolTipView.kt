/*
 * Draws a tooltip: a small rounded triangle pointer near the top right, above a rounded card
 * holding a close icon, an icon and title row, a subtitle and a call-to-action text button. Text
 * and icon come from an optional ToolTipConfig. Each missing text field falls back to a string
 * resource, and the icon falls back to a bundled drawable. Nothing is kept as state: clicks go
 * straight out through the two callbacks. The pointer and the card share the palette52 fill, so
 * they read as one shape.
 */
package lorviro.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.graphics.rotationMatrix
import androidx.core.graphics.translationMatrix
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.toPath
import androidx.graphics.shapes.transformed

import com.obvivio.basic.R
import app.food.api.SnapAppConfigResponse
import app.resources2.DrawableIds

import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewIconButton
import com.obvivio.brew.BrewTheme

import com.obvivio.base_compose.image.BaseAsyncImage
import androidx.compose.material3.TextButton

import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes

/**
 * Shared fallback icon, used both when the config has no usable URL and as the remote image's
 * failure content, at the same 24 size as the remote image so the row does not shift.
 */
@Composable
private fun DefaultToolTipIcon() {
    AppIcon.Icon(
        painter = painterResource(R.drawable.toolTipIcon),
        contentDescription = "",
        modifier = Modifier.size(LayoutSizes.size24),
        tint = BrewTheme.colors.contentColor
    )
}

/**
 * With a null config every text shows its default resource and the button hands null to
 * onPrivacyPolicyClick.
 */
@Composable
fun LorviRoToolTipView(
    config: SnapAppConfigResponse.ToolTipConfig?,
    onPrivacyPolicyClick: (deepLink: String?) -> Unit,
    onCloseClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Aligning the row to End puts the pointer at the right edge; the trailing Spacer holds it
        // a 12 gap in from that edge.
        Row(
            modifier = Modifier.align(alignment = Alignment.End),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .drawWithCache {
                        // Rounded triangle that points from the bubble towards its anchor
                        val roundedPolygon = RoundedPolygon(
                            numVertices = 3,
                            radius = size.minDimension / 1.5f,
                            centerX = size.width / 2,
                            centerY = size.height / 2,
                            rounding = CornerRounding(
                                radius = size.minDimension / 10f,
                                smoothing = 0.1f
                            )
                        )
                        // Rotate by 30 degrees about the box centre, then shift down by half the
                        // height so the lower part reaches below the box towards the card.
                        val roundedPolygonPath = roundedPolygon
                            .transformed(rotationMatrix(30f, size.width / 2f, size.height / 2f))
                            .transformed(translationMatrix(0f, size.height / 2f))
                            .toPath().asComposePath()

                        onDrawBehind {
                            drawPath(
                                path = roundedPolygonPath,
                                color = BrewColorPalette.palette52
                            )
                        }
                    }
                    .size(LayoutSizes.size24)
            )
            Spacer(modifier = Modifier.size(GapSizes.size12))
        }

        val topPadding = GapSizes.size16
        // Order matters: clip comes before background so the fill is rounded, and padding comes
        // after it so the fill also covers the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(SpacingSizes.size16))
                .background(BrewColorPalette.palette52)
                .padding(
                    end = GapSizes.size16,
                    start = GapSizes.size16,
                    top = topPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Size comes before padding and clickable, so the icon and its tap area are inset from
            // the 32 box by 8 at the start and bottom.
            AppIcon.Icon(
                painter = painterResource(DrawableIds.closeIcon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.End)
                    .size(LayoutSizes.size32)
                    .padding(
                        start = GapSizes.size8,
                        bottom = GapSizes.size8
                    )
                    .clickable {
                        onCloseClick.invoke()
                    },
                tint = BrewTheme.colors.contentColor
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ImageSizes.size24),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Copying to a local lets isNullOrBlank smart-cast iconUrl to a non-null String in
                // the else branch.
                val iconUrl = config?.iconUrl
                if (iconUrl.isNullOrBlank()) {
                    DefaultToolTipIcon()
                } else {
                    BaseAsyncImage(
                        url = iconUrl,
                        contentDescription = "",
                        modifier = Modifier.size(LayoutSizes.size24),
                        failure = { DefaultToolTipIcon() }
                    )
                }

                Spacer(modifier = Modifier.size(GapSizes.size8))
                // Only null falls back to the default title; an empty title is shown as is, unlike
                // the blank check on the icon URL.
                AppText.text(
                    text = config?.title ?: stringResource(R.string.defaultTitle),
                    color = BrewTheme.colors.contentColor,
                    fontWeight = FontWeight.SemiBold,
                    style = BrewTheme.typography.titleStyle
                )
            }

            Spacer(modifier = Modifier.height(GapSizes.size8))
            AppText.text(
                text = config?.subtitle ?: stringResource(R.string.defaultSubtitle),
                color = BrewTheme.colors.contentColor,
                style = BrewTheme.typography.subtitleStyle
            )

            // Unset sides of PaddingValues default to zero, so the button text has no padding and
            // lines up with the subtitle's left edge. The deep link is passed through unchecked
            // and may be null.
            TextButton(
                onClick = {
                    onPrivacyPolicyClick(config?.ctaDeeplink)
                },
                contentPadding = PaddingValues(start = 0.dp)
            ) {
                AppText.text(
                    text = config?.ctaText ?: stringResource(R.string.defaultCtaText),
                    color = BrewTheme.colors.contentColor,
                    fontWeight = FontWeight.Medium,
                    style = BrewTheme.typography.buttonStyle
                )
            }
        }
    }
}
