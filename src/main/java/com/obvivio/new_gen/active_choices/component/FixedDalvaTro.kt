/*
 * Shows an optional header row with an expert image and title, then a full-width button with an
 * icon and label, then a small spacer. All content comes from the nullable dalvaTroItem's dalvaTro
 * fields, and the button forwards clicks to onClick. The column animates its size when the header
 * row appears or disappears.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.brew.Button
import com.obvivio.brew.Text
import com.obvivio.common_compose.image.AsyncImage
import ui.image.AsyncImageWithPlaceholder
import ed.StatusModels
import com.obvivio.brew.BrewTheme as AppTheme
import kd0.Dimensions
import kd0.WaterEntry
import l50.SpacerV
import n50.Spacing
import nd0.DalvaTroItem

/**
 * The button is drawn in every case, so a null dalvaTroItem still gives a button whose label is an
 * empty string.
 */
@Composable
fun FixedDalvaTro(
    dalvaTroItem: DalvaTroItem?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val expertImageUrl = dalvaTroItem?.dalvaTro?.expertImageUrl
        val expertTitle = dalvaTroItem?.dalvaTro?.expertTitle
        // The row appears when StatusModels counts either value as non-empty. Inside it, each
        // child checks only for null, so a non-null but non-counted value still renders once the
        // other value brings the row in.
        if (StatusModels.isNotEmpty(expertImageUrl) || StatusModels.isNotEmpty(expertTitle)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image height comes from Dimensions.imageHeight, and WaterEntry.defaultImage
                // is shown until the URL loads.
                expertImageUrl?.also {
                    AsyncImage(
                        modifier = Modifier.height(Dimensions.imageHeight()),
                        model = it,
                        contentDescription = "Experts",
                        placeholder = WaterEntry.defaultImage,
                    )
                }
                expertTitle?.also {
                    Text(
                        modifier = Modifier.padding(
                            start = Spacing.small()
                        ),
                        text = it,
                        color = AppTheme.colors.secondaryText,
                        style = AppTheme.typography.bodySmall,
                    )
                }
            }
        }
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Spacing.medium()),
            onClick = onClick,
        ) {
            // The icon URL may be null. AsyncImageWithPlaceholder is given CallIcon as its
            // placeholder composable.
            val icon = dalvaTroItem?.dalvaTro?.iconUrl
            AsyncImageWithPlaceholder(
                modifier = Modifier.size(Dimensions.iconSize()),
                model = icon,
                contentDescription = "Experts",
                placeholder = { CallIcon() }
            )
            Text(
                modifier = Modifier.padding(
                    start = Spacing.small()
                ),
                text = dalvaTroItem?.dalvaTro?.buttonText.orEmpty(),
                fontWeight = AppTheme.fontWeights.semiBold,
                style = AppTheme.typography.titleSmall,
            )
        }
        // Adds a small gap below the button, inside the animated column.
        SpacerV(Spacing.small())
    }
}
