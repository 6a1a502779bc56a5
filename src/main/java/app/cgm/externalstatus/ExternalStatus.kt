/*
 * Draws Compose UI for an external CGM status: a full-width card showing a message and a chevron,
 * and a status row with a title, an optional subtitle, an optional help-guide link and a trailing
 * action slot. The status row reads `CgmUiState.Status` to decide both what goes in the trailing
 * slot and whether the whole row takes taps or only a button does. Remote icons load through Glide
 * and fall back to a chevron drawable if loading fails. No state is kept here; each composable
 * works only from its parameters.
 */
package app.cgm.externalstatus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.MiniButton
import com.obvivio.brew.Text
import com.obvivio.new_gen.cgm.CgmUiState
import com.bumptech.glide.integration.compose.GlideImage
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import viewutils.TextUtils2

/**
 * Tinted chevron shared by the help-guide link, used both when no icon URL is given and when Glide
 * fails to load the URL.
 */
@Composable
private fun ChevronRightWithTint() {
    AppIcon(
        image = ImageVector.vectorResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        tint = BrewColorPalette.palette6
    )
}

/**
 * The surface gets onClick, so a tap anywhere on the card fires it; weight(1f) on the text makes
 * it take the leftover width and wrap, keeping the chevron at the end.
 */
@Composable
fun ExternalCgmExtraCard(
    message: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppSurface(
        onClick = onClick,
        shape = BrewTheme.shapes.card,
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.body
            )

            AppIcon(
                image = ImageVector.vectorResource(R.drawable.ic_chevron_right),
                contentDescription = null
            )
        }
    }
}

@Composable
fun ExternalCgmStatus(
    data: CgmUiState.Status,
    onClick: () -> Unit,
    onHelpGuideClick: () -> Unit,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(),
    helpGuideText: String?,
    helpGuideIconUrl: String?,
    helpGuideDeeplink: String?
) {
    // clickable comes before both padding calls, so the tap area and ripple cover the padded
    // region, not only the content.
    val finalModifier = modifier
        .fillMaxWidth()
        .run {
            // The row stops handling taps only when the MiniButton will be shown, which leaves the
            // button as the only tap target. For example, ctaButtonText "Connect" with ctaIconUrl
            // null gives no row click, while the same text with an icon URL set makes the row
            // clickable and shows the icon.
            if (data.ctaButtonText == null || data.ctaIconUrl != null) {
                clickable(onClick = onClick)
            } else {
                this
            }
        }
        .padding(GapSizes.size16)
        .padding(paddingValues)
    Row(
        modifier = finalModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size12)
    ) {
        // weight(1f) lets the text column fill whatever width the trailing slot leaves.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.title,
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.title,
                modifier = Modifier.wrapContentHeight(Alignment.CenterVertically)
            )
            if (data.subtitle != null) {
                Text(
                    text = data.subtitle,
                    color = BrewTheme.colors.textPrimary,
                    style = BrewTheme.typography.caption,
                    modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                    maxLines = 2
                )
            }
            // The help row appears only for non-null, non-empty text. Only the text is clickable,
            // and its own clickable takes the tap, so it fires onHelpGuideClick rather than the
            // row's onClick.
            if (TextUtils2.isNotNullOrEmpty(helpGuideText)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.size4)
                ) {
                    Text(
                        text = helpGuideText,
                        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically).clickable { onHelpGuideClick() },
                        color = BrewColorPalette.palette6,
                        fontWeight = BrewTheme.fontWeight.medium,
                        style = BrewTheme.typography.caption,
                        maxLines = 2
                    )
                    // A non-null URL goes to Glide; a failed load shows the same tinted chevron as
                    // the null case.
                    if (helpGuideIconUrl == null) {
                        ChevronRightWithTint()
                    } else {
                        GlideImage(
                            model = helpGuideIconUrl,
                            contentDescription = null,
                            modifier = Modifier.padding(end = GapSizes.size16).size(LayoutSizes.size24)
                                .clip(CircleShape),
                            failure = { ChevronRightWithTint() },
                        )
                    }
                }
            }
        }
        // Trailing slot precedence: an icon URL wins over button text, then the plain chevron. If
        // both are set, the button is not shown and the whole row handles onClick.
        if (data.ctaIconUrl != null) {
            // The fallback here is an untinted chevron, unlike the help link's. The image has no
            // click handler of its own; taps reach onClick through the row, which is clickable in
            // this branch.
            GlideImage(
                model = data.ctaIconUrl,
                contentDescription = null,
                modifier = Modifier.padding(end = GapSizes.size16).size(LayoutSizes.size24).clip(CircleShape),
                failure = {
                    AppIcon(
                        image = ImageVector.vectorResource(R.drawable.ic_chevron_right),
                        contentDescription = null
                    )
                },
            )
        } else if (data.ctaButtonText != null) {
            // In this branch the row has no click handler, so this button is the only way to fire
            // onClick.
            MiniButton(
                onClick = onClick,
            ) {
                Text(
                    text = data.ctaButtonText,
                    style = BrewTheme.typography.caption,
                    color = BrewColorPalette.palette20,
                    fontWeight = BrewTheme.fontWeight.medium
                )
            }
        } else {
            // The row is also clickable here because ctaButtonText is null. Tapping the chevron
            // fires onClick through its own clickable, and tapping elsewhere fires it through the
            // row.
            AppIcon(
                modifier = Modifier
                    .padding(end = GapSizes.size12)
                    .clickable { onClick() },
                image = ImageVector.vectorResource(R.drawable.ic_chevron_right),
                contentDescription = null
            )
        }
    }
}
