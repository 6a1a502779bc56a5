/*
 * Draws a tappable profile row with an avatar at the start, the name and caption stacked in the
 * middle, and an edit icon at the end. A tap anywhere on the row hands the profile deeplink to the
 * caller and then reports a fixed tracking pair. The avatar and the trailing icon each switch to a
 * built-in visual when their URL is null or empty. All content comes from the ProfileData
 * argument, and the composable keeps no state of its own.
 */
package com.obvivio.moretab.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBox
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.common_compose.image.AsyncImage
import colors.ProfileColors
import n50.AppTypography
import designsystem.IconDimens
import designsystem.ImageDimens
import n50.Spacing
import app.theme3.AppFonts
import profile.ProfileData
import com.obvivio.basic.R

@Composable
internal fun MoreTabProfile(
    data: ProfileData,
    onProfileEditClick: (deeplink: String) -> Unit,
    onCtaClick: (container: String?, cta: String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable, so the press ripple is confined to the rounded medium shape
    // and does not spill into square corners.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable {
                // A null deeplink is passed on as an empty string, so the callback always receives
                // a value and has to handle "" itself.
                onProfileEditClick(data.deeplink ?: "")
                // This runs after the edit callback on every tap and always sends the same
                // "user_actions" and "edit_profile_click" strings.
                onCtaClick("user_actions", "edit_profile_click")
            },
        horizontalArrangement = Arrangement.spacedBy(Spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both avatar branches share this modifier, so the image and the initials box get the same
        // size and shape and the row keeps the same layout either way.
        val imageModifier = Modifier
            .size(ImageDimens.imageSize)
            .clip(MaterialTheme.shapes.medium)
        // Null and "" are handled alike here: both go to the initials branch. A URL made only of
        // spaces still counts as non-empty and goes to the image loader.
        if (data.imageUrl?.isNotEmpty() == true) {
            AsyncImage(
                model = data.imageUrl,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
                fallbackIcon = Icons.Rounded.AccountBox,
            )
        } else {
            // Without a picture, show the initials on a colour derived from them
            Box(
                modifier = imageModifier
                    .background(
                        color = Color(ProfileColors.colorFromText(data.initials)),
                        shape = MaterialTheme.shapes.medium,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = data.initials,
                    color = Color.White,
                    fontSize = AppTypography.Text.extraLarge,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // weight(1f) gives the text column all the width left over after the avatar and icon,
        // which keeps the icon at the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.xs, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null name or caption still renders an empty Text, so the column keeps its spacing.
            Text(
                text = data.name ?: "",
                color = MaterialTheme.colors.primary,
                fontSize = AppTypography.large,
                fontFamily = AppFonts.bold(),
            )
            Text(
                text = data.caption ?: "",
                color = MaterialTheme.colors.primary,
                fontSize = AppTypography.small,
                fontFamily = AppFonts.regular(),
            )
        }
        // The same null-or-empty rule applies to the trailing icon. A server URL replaces the
        // default pencil icon, with a local drawable given as its fallback.
        if (data.iconUrl?.isNotEmpty() == true) {
            AsyncImage(
                model = data.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(IconDimens.iconSize),
                contentScale = ContentScale.Crop,
                fallbackResId = R.drawable.editPlaceholder,
            )
        } else {
            Icon(
                imageVector = Icons.Rounded.Edit,
                contentDescription = null,
                modifier = Modifier.size(IconDimens.iconSize),
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}
