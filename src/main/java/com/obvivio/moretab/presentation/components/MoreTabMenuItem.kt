/*
 * Draws one row of the More tab from a StatusModels as a Material ListItem. The leading slot shows
 * the remote icon when iconUrl is non-empty, otherwise a local drawable or a default one. The
 * trailing slot shows a tag image only when tagUrl is non-empty. A tap on the row fires both
 * callbacks, feature first, then the click event.
 */
package com.obvivio.moretab.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.obvivio.common_compose.image.AsyncImage

import app.theme3.AppFonts

import n50.AppDimens
import n50.AppTypography

import com.obvivio.basic.R

import models.MoreTabModels.StatusModels

@Composable
fun MoreTabMenuItem(
    data: StatusModels,
    onFeatureItemClick: (String) -> Unit,
    onCtaClick: (url: String, identifier: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with clickable, so the whole row, not just the text, takes
    // the tap.
    ListItem(
        modifier = modifier.clickable {
            // A null featureId is passed as an empty string, so the callback never receives null.
            onFeatureItemClick(data.featureId.orEmpty())
            // The event name comes from the title, so a title "Settings" gives "Settings_click"
            // under "user_actions".
            onCtaClick("user_actions", "${data.title}_click")
        },
        icon = {
            if (!data.iconUrl.isNullOrEmpty()) {
                // Crop fills the fixed icon size. The Settings icon is passed as the fallback.
                AsyncImage(
                    url = data.iconUrl,
                    contentDescription = null,
                    modifier = Modifier.size(AppDimens.iconSize),
                    fallback = Icons.Rounded.Settings,
                    scale = ContentScale.Crop
                )
            } else {
                // Local drawable, or a default one when the item has no icon
                Icon(
                    painter = painterResource(id = data.iconRes ?: R.drawable.defaultIcon),
                    contentDescription = null,
                    modifier = Modifier.size(AppDimens.iconSize)
                )
            }
        },
        text = {
            Text(
                text = data.title.orEmpty(),
                color = MaterialTheme.colors.primary,
                fontFamily = AppFonts.fontFamily(),
                fontSize = AppTypography.textSize,
                modifier = Modifier.offset(x = -16.dp)
            )
        },
        trailing = {
            if (!data.tagUrl.isNullOrEmpty()) {
                // ContentScale.Inside only scales the tag down to fit tagSize, never up.
                AsyncImage(
                    url = data.tagUrl,
                    contentDescription = null,
                    modifier = Modifier.size(AppDimens.tagSize),
                    scale = ContentScale.Inside
                )
            }
        }
    )
}
