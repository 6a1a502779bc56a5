/*
 * Draws a full-screen low-storage warning in Compose: an icon, an optional title, a message that
 * includes spaceToFree, a description and two buttons side by side. The screen keeps no state of
 * its own. Each button hands its click straight to the caller's lambda, so the caller decides what
 * freeing space or dismissing does.
 */
package com.obvivio.basic.activities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import ui.sizes.ImageSizes

/**
 * spaceToFree is used in two ways. Its sign decides whether the title appears, and its value is
 * inserted into the message text.
 */
@Composable
fun LowStorageWarningScreen(
    spaceToFree: Int,
    onFreeUpSpaceClick: () -> Unit,
    onNotNowClick: () -> Unit
) {
    // Background comes before padding, so the background colour also fills the 24 dp margin. The
    // scroll modifier lets the buttons still be reached when the content is taller than the
    // screen.
    Column(
        modifier = Modifier
            .background(BrewTheme.colors.background)
            .fillMaxSize()
            .padding(24.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tint replaces the vector's own colours with palette65, drawn at a fixed 96 dp
        // square.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.low_storage_icon),
            contentDescription = "",
            tint = BrewColorPalette.palette65,
            modifier = Modifier.size(96.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only a non-negative spaceToFree shows the title. For example, 0 or 500 shows it, while
        // -1 skips both the title and its 4 dp gap, though the message below still appears.
        if (spaceToFree >= 0) {
            Text(
                text = stringResource(id = R.string.lowStorageTitle),
                style = BrewTheme.typography.headline.copy(
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = FontWeight.Bold
                ),
            )

            Spacer(modifier = Modifier.height(4.dp))
        }

        // spaceToFree fills the format argument of freeUpSpaceMessage. For example, 500 is
        // inserted as the number 500, with any unit coming from the resource text.
        Text(
            text = stringResource(id = R.string.freeUpSpaceMessage, spaceToFree),
            style = BrewTheme.typography.button.copy(
                color = BrewTheme.colors.textPrimary,
                fontWeight = FontWeight.Bold
            ),
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.lowStorageDescription),
            style = BrewTheme.typography.caption.copy(color = BrewTheme.colors.textPrimary),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // The two buttons split the row evenly, and their facing 8 dp paddings leave a 16 dp gap
        // between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The filled button is the primary action, white on palette6. weight(1f) gives it half
            // the row. defaultMinSize keeps it at least size40 tall while still letting larger
            // text grow it.
            Button(
                onClick = onFreeUpSpaceClick,
                modifier = Modifier
                    .weight(1f)
                    .defaultMinSize(minHeight = ImageSizes.size40)
                    .padding(end = 8.dp),
                shape = BrewTheme.shapes.button,
                colors = androidx.compose.material.ButtonDefaults.buttonColors(
                    backgroundColor = BrewColorPalette.palette6,
                    contentColor = Color.White
                )
            ) {
                // Medium weight overrides the theme's button weight, so both labels match.
                Text(
                    text = stringResource(R.string.freeUpSpace),
                    style = BrewTheme.typography.button.copy(fontWeight = FontWeight.Medium),
                )
            }

            // The outlined button mirrors the primary one in weight, height and shape, but uses
            // the theme's textPrimary colour instead of a filled background.
            OutlinedButton(
                onClick = onNotNowClick,
                modifier = Modifier
                    .weight(1f)
                    .defaultMinSize(minHeight = ImageSizes.size40)
                    .padding(start = 8.dp),
                shape = BrewTheme.shapes.button,
                colors = androidx.compose.material.ButtonDefaults.outlinedButtonColors(
                    contentColor = BrewTheme.colors.textPrimary
                )
            ) {
                Text(
                    text = stringResource(R.string.notNow),
                    style = BrewTheme.typography.button.copy(fontWeight = FontWeight.Medium),
                )
            }
        }
    }
}
