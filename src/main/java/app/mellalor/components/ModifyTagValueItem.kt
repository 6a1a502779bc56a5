/*
 * Shows a card for setting a number of glasses: a row holds a minus button, a water image and a
 * plus button, and below it a centered label joins the count phrase with the volume through a
 * string resource. The composable holds no state of its own. Each button reports the proposed new
 * count, the current value plus or minus one, through its callback. The caller must pass the
 * updated glassCount back in for the card to change, and it decides through incEnabled and
 * decEnabled whether each button can be tapped.
 */
package app.mellalor.components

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

import app.theme3.AppFonts
import app.theme3.ColorPalette

import com.obvivio.basic.R

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing

/**
 * Callbacks get the target count rather than a step, so with glassCount 3 a minus tap calls
 * onDecGlassCount(2). No lower or upper bound is checked here.
 */
@Composable
fun ModifyTagValueItem(
    glassCount: Int,
    volume: String,
    onIncGlassCount: (Int) -> Unit,
    onDecGlassCount: (Int) -> Unit,
    modifier: Modifier = Modifier,
    incEnabled: Boolean = true,
    decEnabled: Boolean = true
)  = Card(
    modifier = modifier,
    shape = MaterialTheme.shapes.large,
    backgroundColor = MaterialTheme.colors.surface,
    elevation = NoSpacing.size0
) {
    // The two padding calls stack, giving 32 on top, 24 at the bottom and 16 on each side.
    // spacedBy(size24) puts the gap between the controller row and the label.
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(top = GapSizes.size32, bottom = GapSizes.size24)
        .padding(horizontal = GapSizes.size16),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size24),
        horizontalAlignment = Alignment.Start
    ) {

        // Controller
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When decEnabled is false the button ignores taps, so onDecGlassCount is never
            // called.
            IconButton(
                onClick = { onDecGlassCount(glassCount - 1) },
                enabled = decEnabled
            ) {
                Icon(imageVector = Icons.Filled.Remove, contentDescription = null)
            }

            // ContentScale.Crop fills the 100dp square and trims whatever part of the drawable
            // falls outside it.
            Image(
                painter = painterResource(R.drawable.waterIcon),
                contentDescription = "Water Icon",
                modifier = Modifier.size(100.dp),
                contentScale = ContentScale.Crop
            )

            IconButton(
                onClick = { onIncGlassCount(glassCount + 1) },
                enabled = incEnabled
            ) {
                Icon(imageVector = Icons.Filled.Add, contentDescription = null)
            }
        }

        // Glass volume
        Text(
            text = stringResource(R.string.glassCountVolume, glassCountText(glassCount), volume),
            modifier = Modifier
                .background(ColorPalette.textBackground, MaterialTheme.shapes.medium)
                .fillMaxWidth()
                .padding(vertical = GapSizes.size16),
            color = MaterialTheme.colors.onBackground,
            fontSize = FontSizes.fontSize16,
            fontFamily = AppFonts.secondaryFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

// Utility functions
private fun glassCountText(numOfGlass: Int) : String {
    // Only counts above one take the plural, so 2 gives "2 Glasses", while 1, 0 and negative
    // values give forms such as "1 Glass" and "0 Glass".
    if (numOfGlass > 1) {
        return "$numOfGlass Glasses"
    }
    return "$numOfGlass Glass"
}
