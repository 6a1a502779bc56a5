/*
 * A stateless card lets the user step a glass count down or up and shows that count with a volume
 * text. Each button sends the proposed new count (current ± 1) to a callback. The caller must
 * store that value and pass it back as glassCount before the screen changes. Nothing here limits
 * the count: the caller stops it at its own bounds through the two enabled flags. A private helper
 * picks the singular or plural glass label for the text line.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import appresources.R

import apptheme.AppColors
import app.theme3.AppFonts

import n50.AppTypography
import n50.ElevationTokens
import n50.Spacing

/**
 * volume is shown exactly as given. It is the second format argument of the glasses_volume string,
 * after the glass label.
 */
@Composable
fun ModifyTagValueItem(
    glassCount: Int,
    volume: String,
    onIncGlassCount: (value: Int) -> Unit,
    onDecGlassCount: (value: Int) -> Unit,
    modifier: Modifier = Modifier,
    isIncEnabled: Boolean = true,
    isDecEnabled: Boolean = true
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = MaterialTheme.colors.surface,
        elevation = ElevationTokens.cardElevation()
    ) {
        // The two padding calls stack, first top and bottom, then left and right. spacedBy puts
        // one itemSpacing gap between the button row and the label below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    top = Spacing.topPadding(),
                    bottom = Spacing.itemSpacing()
                )
                .padding(
                    horizontal = Spacing.contentPadding()
                ),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing()),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceEvenly gives equal gaps around the minus button, the image and the plus button.
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The callback gets the count minus one, so 3 becomes 2. It can reach 0 or go
                // below unless the caller sets isDecEnabled to false.
                IconButton(
                    enabled = isDecEnabled,
                    onClick = { onDecGlassCount(glassCount - 1) },
                    content = { Icon(imageVector = Icons.Default.Remove, contentDescription = null) },
                )
                // Crop scales the image to fill the whole 100 dp square and cuts off whatever
                // spills over.
                Image(
                    painter = painterResource(R.drawable.ic_water_tag_main_icon),
                    modifier = Modifier.size(100.dp),
                    contentDescription = "Water Icon",
                    contentScale = ContentScale.Crop
                )
                // The callback gets the count plus one, so 3 becomes 4. Only isIncEnabled sets an
                // upper limit.
                IconButton(
                    enabled = isIncEnabled,
                    onClick = { onIncGlassCount(glassCount + 1) },
                    content = { Icon(imageVector = Icons.Default.Add, contentDescription = null) },
                )
            }
            // The label goes on a full-width rounded background. For 2 glasses the first format
            // argument is "2 Glasses".
            Text(
                text = stringResource(R.string.glasses_volume, getGlassLabel(glassCount), volume),
                modifier = Modifier
                    .background(
                        color = AppColors.labelBackground(),
                        shape = MaterialTheme.shapes.medium
                    )
                    .fillMaxWidth()
                    .padding(
                        vertical = Spacing.contentPadding(),
                    ),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                fontSize = AppTypography.labelTextSize(),
                fontFamily = AppFonts.textFontFamily()
            )
        }

    }
}

/**
 * Only counts above 1 are plural. A count of 1, 0 or less is singular, so 0 gives "0 Glass".
 */
private fun getGlassLabel(numOfGlass: Int): String {
    return if(numOfGlass > 1) "$numOfGlass Glasses"
    else "${numOfGlass} " + "Glass"
}
