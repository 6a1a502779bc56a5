package dalvatro.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dalvatro.DalvaTro
import dalvatro.DalvaTroData
import analytics2.SpacingTokens
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text
import kotlinx.collections.immutable.ImmutableList
import ui.color.toColorOrDefault
import ui.image.AsyncImageWithPlaceholder
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes

/**
 * Renders a horizontally scrollable row of [dalvatro.DalvaTro], which is composed with
 * [dalvatro.DalvaTroData] and renders it in card-like structure.
 * Choices without [dalvatro.DalvaTroData] are skipped.
 * @param choices represents a composed [dalvatro.DalvaTro]
 * @param onClick receives the clicked [dalvatro.DalvaTroData] object and the choice type.
 * @param modifier for any styling or positioning of the scrolling row.
 * @param values will provide [PaddingValues] for the scrolling row.
 */
@Composable
fun ScrollableDalvaTro(
    choices: ImmutableList<DalvaTro>,
    onClick: (DalvaTroData, String) -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(
        start = SpacingTokens.spacing24,
        end = SpacingTokens.spacing24,
    )
) {
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        Alignment.TopStart
    ) {
        // The caller's modifier is applied to the scrolling row, not the outer Box, and padding
        // comes after horizontalScroll, so the start and end padding scrolls with the content
        // instead of clipping it.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(values),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(space = GapSizes.size8),
        ) {
            for (choice in choices) {
                // A choice with null dalvaTroData gets no card and leaves no gap, since the
                // continue skips it before any spacing slot is created.
                val data = choice.dalvaTroData ?: continue
                // The lambda captures this choice's data and type, so each card reports its own
                // choice to onClick.
                DalvaTroCard(data, onClick = { onClick(data, choice.type) })
            }
        }

    }
}

/**
 * Renders a clickable card whose content has this structure: [icon][title][rightIcon]
 */
@Composable
private fun DalvaTroCard(
    data: DalvaTroData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A missing or unparseable ctaColor falls back to the theme's CTA background.
    val ctaColor = data.ctaColor.toColorOrDefault(BrewTheme.colors.ctaBackground())
    // The fixed height of ImageSizes.size40 keeps every card in the row the same height regardless
    // of title length.
    AppSurface(
        onClick = onClick,
        modifier = modifier.height(ImageSizes.size40),
        shape = BrewTheme.shapes.card,
        containerColor = ctaColor,
    ) {
        DalvaTroCardContent(data)
    }
}

@Composable
private fun DalvaTroCardContent(data: DalvaTroData) {
    Row(
        modifier = Modifier.padding(horizontal = SpacingTokens.spacing16),
        Arrangement.spacedBy(SpacingTokens.spacing8),
        Alignment.CenterVertically
    ) {
        AsyncImageWithPlaceholder(
            data.iconUrl,
            null,
            {},
            Modifier
                .size(LayoutSizes.size16)
                .clip(BrewTheme.shapes.image),
            {},
            contentScale = ContentScale.Fit,
        )

        // A null title renders as empty text, so the card keeps its icon layout.
        val title = data.title.orEmpty()

        // The title colour falls back to the theme's CTA text colour in the same way.
        val titleColor = data.ctaTextColor.toColorOrDefault(BrewTheme.colors.ctaText())
        Text(
            text = title,
            color = titleColor,
            fontWeight = BrewTheme.fontWeight.semiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BrewTheme.typography.label,
        )
        // The right icon is drawn only for a non-null, non-blank URL; otherwise the row holds just
        // icon and title, so spacedBy adds no trailing gap.
        data.rightIconUrl.takeIf { !it.isNullOrBlank() }?.also {
            AsyncImageWithPlaceholder(
                it,
                null,
                {},
                Modifier
                    .size(16.dp)
                    .clip(BrewTheme.shapes.image),
                {},
                contentScale = ContentScale.Fit,
            )
        }
    }
}
