/*
 * Renders one user preference as a tappable card whose content depends on whether a non-empty
 * title is passed. With no title, it shows the preference's default image and default title. With
 * a title, it shows the preference's own image URL, its description above the title, and a
 * trailing edit icon. Any tap reports the preference's section id to the caller through
 * onSectionClick.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow

import com.obvivio.base_compose.text.HtmlText2
import com.obvivio.common_compose.image.AsyncImage

import theme.AppColors
import app.theme3.AppFonts

import preferences.UserPreferenceData

import n50.AppDimens2
import n50.AppTypography
import n50.ElevationTokens
import n50.ShapeTokens
import n50.Spacing

/**
 * Card displaying selected preference.
 */
@Composable
fun UserPreferenceSelectedCard(
    data: UserPreferenceData.Preference,
    title: String?,
    onSectionClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole card is the click target, and the callback gets data.sectionId() rather than the
    // preference object, so the caller must map the id back to a section.
    Card(
        onClick = { onSectionClick(data.sectionId()) },
        modifier = modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        elevation = ElevationTokens.card
    ) {
        Row(
            modifier = Modifier.padding(Spacing.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Null and "" are treated alike, so either one picks the default image.
            val imageUrl = if (title.isNullOrEmpty()) {
                data.defaultValue().image()
            } else {
                data.imageUrl()
            }

            // The add icon stands in while no image is shown
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(AppDimens2.iconLarge)
                    .clip(RoundedCornerShape(ShapeTokens.small)),
                contentScale = ContentScale.FillBounds,
                placeholderIcon = Icons.Rounded.Add
            )

            // weight(1f) gives the text column only the width left over by the fixed-size image
            // and the optional edit icon, so long text is clipped to one line instead of pushing
            // the icon off the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Spacing.medium),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // This is the same test as the image choice above, so the image and text always
                // come from the same branch, either default or chosen.
                if (title.isNullOrEmpty()) {
                    HtmlText2(
                        content = data.defaultValue().title(),
                        fontSize = AppTypography.body,
                        color = AppColors.textColor,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                        isExpandable = true
                    )
                } else {
                    // The description is drawn in the title color, and the caller's title goes
                    // below it in the normal text color.
                    HtmlText2(
                        content = data.description(),
                        fontSize = AppTypography.body,
                        color = AppColors.titleColor,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 1,
                        isExpandable = true
                    )

                    // isNullOrEmpty carries a Kotlin contract, so title is smart-cast to a
                    // non-null String here, and an overlong title is cut with an ellipsis.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = title,
                        fontSize = AppTypography.subtitleSize,
                        fontFamily = AppFonts.regular,
                        color = AppColors.textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // The edit icon is added only in the titled case, matching the text and image branches
            // above.
            if (title.isNullOrEmpty().not()) {
                Icon(
                    modifier = Modifier.size(AppDimens2.iconSmall),
                    imageVector = Icons.Rounded.Edit,
                    contentDescription = null
                )
            }
        }
    }
}
