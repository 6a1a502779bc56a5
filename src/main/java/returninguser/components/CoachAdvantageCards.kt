/*
 * Builds a flat card that shows a heading, a divider and then one row per advantage string, with
 * each row pairing a fixed icon with its text. CoachAdvantageCard supplies the card surface and
 * passes its inputs unchanged to CoachAdvantageCardContent. That function lays out the column and
 * calls AdvantageItem once for each list entry, in list order. The caller's modifier applies only
 * to the outer card, and the inner padding and gaps come from the shared size singletons.
 */
package returninguser.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base_compose.VerticalSpacer
import androidx.compose.material.Text
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing

/**
 * Card listing the coach advantages
 *
 * @param heading The Card heading
 * @param coachAdvantages All the coach advantages list
 */
@Composable
fun CoachAdvantageCard(
    heading: String, coachAdvantages: List<String>,
    modifier: Modifier = Modifier
    ) {

    // Elevation is set to the zero size and the border to null, so only the background color and
    // the large shape set the card apart from what lies behind it.
    Card(
        border = null,
        elevation = NoSpacing.instance.size0,
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        backgroundColor = ExtendedColors.instance.extraColor09,
    ) {
        CoachAdvantageCardContent(heading, coachAdvantages)
    }
}

/**
 * Advantage item
 *
 * @param text Advantage text
 */
@Composable
private fun AdvantageItem(text: String, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(GapSizes.instance.size16),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
        ) {
        // The null contentDescription makes accessibility services skip the icon and read only the
        // text beside it.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ADVANTAGE_ICON),
            tint = ExtendedColors.instance.extraColor18,
            contentDescription = null,
        )

        // Weight 1f gives the text all the width left after the icon and the 16 gap, so a long
        // advantage wraps onto more lines instead of pushing the icon out of the row.
        Text(
            text = text,
            fontSize = FontSizes.instance.fontSize14,
            color = ExtendedColors.instance.extraColor08,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily(),
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Card content
 *
 * @param heading The Card heading
 * @param coachAdvantages All the coach advantages list
 */
@Composable
private fun CoachAdvantageCardContent(heading: String, coachAdvantages: List<String>) {
    // fillMaxWidth plus size16 padding on every side sets the inner area, and the heading and the
    // items all start at its left edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(GapSizes.instance.size16),
    ) {
        Text(
            text = heading,
            fontSize = FontSizes.instance.fontSize14,
            color = ExtendedColors.instance.extraColor08,
            fontFamily = AppFonts.fontFamily(),
        )

        VerticalSpacer(
            height = GapSizes.instance.size16,
        )

        Divider()

        VerticalSpacer(
            height = GapSizes.instance.size16,
        )

        // If the list is empty, the card still shows the heading, the divider and both spacers,
        // with nothing below them.
        coachAdvantages.forEachIndexed { index, text ->
             AdvantageItem(text)

            // A 24 gap goes only between items, never after the last one. With three items,
            // indices 0 and 1 get a spacer and index 2 does not, so the space at the bottom is
            // just the column's 16 padding.
            if (index != coachAdvantages.lastIndex) {
                VerticalSpacer(
                    height = GapSizes.instance.size24,
                )
            }
        }
    }
}
