/*
 * Renders a tappable card for one preference section. With a non-empty title it shows the section
 * image, the section text above the title, and a trailing icon. With a null or empty title it
 * shows the section's empty-state image and text and no icon. The public composable wraps a
 * Material Card whose click goes through onCardClick, which hands only the section's sectionIndex
 * back to the caller. The content composable holds no state and re-checks the title at each
 * branch, so all branches follow the same emptiness rule.
 */
package app.language.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import ui.image.AsyncImage
import com.obvivio.basic.R
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.NoSpacing
import ui.sizes.SpacingSizes
import com.obvivio.brew.AppText
import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * The opt-in is required because the Material Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserPreferenceSelectedCard(
    data: ReturningUserConfig.CardSection,
    title: String?,
    onSectionClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is kept, and fillMaxWidth is added after it, so the card always
    // stretches across its parent's width.
    Card(
        onClick = { onCardClick(onSectionClick = onSectionClick, data = data) },
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        elevation = NoSpacing.instance.size0,
    ) { selectedCardContent(title, data) }
}

/**
 * Reduces a click to the section's index, so callers never receive the whole section. For example,
 * a section with sectionIndex 3 triggers onSectionClick(3).
 */
private fun onCardClick(
    onSectionClick: (Int) -> Unit,
    data: ReturningUserConfig.CardSection,
) {
    onSectionClick(data.sectionIndex)
}

@Composable
private fun selectedCardContent(title: String?, data: ReturningUserConfig.CardSection) {
    // The image has a fixed size and the text column takes a weight of 1f, which keeps the
    // optional icon pinned to the trailing edge.
    Row(
        modifier = Modifier.padding(GapSizes.instance.size16),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a selected title the card shows the empty-state image and text
        AsyncImage(
            model =
                if (!title.isNullOrEmpty()) {
                    // The section's own image is used only when a title is present.
                    data.imageUrl
                } else {
                    data.emptyState.imageUrl
                },
            contentDescription = null,
            modifier =
                Modifier
                    .size(LayoutSizes.instance.size40)
                    .clip(RoundedCornerShape(SpacingSizes.instance.size8)),
            placeholderVector =
                ImageVector.vectorResource(
                    R.drawable.imagePlaceholder,
                ),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(Color.Black),
        )

        // The weight gives the column all width left after the image and icon, so the one-line
        // texts truncate instead of pushing the icon off the card.
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = GapSizes.instance.size16),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // Inside this check, title is smart-cast to a non-null String, which lets the Text
            // below take it directly.
            if (!title.isNullOrEmpty()) {
                AppText(
                    text = data.text,
                    modifier = Modifier.fillMaxWidth(),
                    color = ExtendedColors.instance.extraColor05,
                    fontSize = FontSizes.instance.fontSize14,
                    softWrap = true,
                    maxLines = 1,
                )

                // The title is capped to one line and ends in an ellipsis when it is too long for
                // the remaining width.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = ExtendedColors.instance.extraColor08,
                    fontSize = FontSizes.instance.fontSize16,
                    fontFamily = AppFonts.titleFontFamily(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            } else {
                // The empty-state text uses the title colour, not the muted colour that the
                // section text uses above.
                AppText(
                    text = data.emptyState.text,
                    modifier = Modifier.fillMaxWidth(),
                    color = ExtendedColors.instance.extraColor08,
                    fontSize = FontSizes.instance.fontSize14,
                    softWrap = true,
                    maxLines = 1,
                )
            }
        }

        // The icon appears only with a title; without it, the weighted column extends to the row's
        // end padding.
        if (!title.isNullOrEmpty()) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.trailingIcon),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.instance.size24),
            )
        }
    }
}
