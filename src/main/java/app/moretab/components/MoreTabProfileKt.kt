/*
 * Renders the more tab's profile row from a MoreTabProfileUiModel as one clickable row: an avatar,
 * a column with the name and info, and a trailing icon. The avatar is the remote thumbnail when
 * one is given, with a bundled placeholder if loading fails. Without a thumbnail, it is a coloured
 * square showing nameChar. The trailing icon works the same way with iconUrl and a bundled arrow.
 */
package app.moretab.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign

import com.obvivio.basic.R

import com.amulyakhare.textdrawable.util.ColorGenerator

import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text

import com.obvivio.base_compose.image.BaseAsyncImage

import moretab.MoreTabProfileUiModel

import ui.sizes.AvatarSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun MoreTabProfile(
    data: MoreTabProfileUiModel,
    onProfileEditClick: (String) -> Unit,
    onCtaClick:  (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping before clickable keeps the press ripple inside the rounded shape. A null deeplink
    // becomes an empty string, so the edit callback always gets a value. onCtaClick then fires
    // with the fixed pair user_actions and edit_profile_click.
    Row(
        modifier = modifier.clip(BrewTheme.shapes.medium).clickable(
            onClick = {
                onProfileEditClick.invoke(data.deeplink.orEmpty())
                onCtaClick("user_actions", "edit_profile_click")
            }
        ),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The loaded image, its failure placeholder and the initial box all share this modifier,
        // so every avatar variant has the same size and rounded clip.
        var imageModifier = Modifier.size(AvatarSizes.size56).clip(BrewTheme.shapes.medium)
        // Null and empty thumbnails both take the initial-box branch, and only a non-empty URL is
        // fetched.
        if (!data.thumbnail.isNullOrEmpty()) {
            BaseAsyncImage(
                url = data.thumbnail,
                contentDescription = null,
                modifier = imageModifier,
                scale = ContentScale.Crop,
                failure = {
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.dummy_profile_pic),
                        contentDescription = null,
                        modifier = imageModifier,
                    )
                }
            )
        } else {
            Box(
                modifier = imageModifier
                    .background(
                        color = Color(ColorGenerator.DEFAULT.getColor(data.nameChar)),
                        shape = BrewTheme.shapes.medium
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = data.nameChar,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = BrewTheme.typography.labelLarge
                )
            }
        }
        // weight(1f) gives the text column all the width left after the avatar and trailing icon,
        // which pins the icon to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size6, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // A null name or info renders as empty text, so both lines keep their slots and the
            // spacing between them.
            Text(
                text = data.name.orEmpty(),
                color = BrewTheme.colors.textSecondary,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.titleSmall
            )
            Text(
                text = data.info.orEmpty(),
                color = BrewTheme.colors.textSecondary,
                style = BrewTheme.typography.bodySmall
            )
        }
        // When iconUrl is non-empty, the loaded icon takes the arrow's place. Its failure arrow
        // has no size or tint of its own, unlike the tinted AppIcon shown when iconUrl is null or
        // empty.
        if (!data.iconUrl.isNullOrEmpty()) {
            BaseAsyncImage(
                url = data.iconUrl,
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size24),
                scale = ContentScale.Crop,
                failure = {
                    Image(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_profile_arrow),
                        contentDescription = null
                    )
                }
            )
        } else {
            AppIcon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_profile_arrow),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size24),
                tint = BrewTheme.colors.textSecondary
            )
        }
    }
}
