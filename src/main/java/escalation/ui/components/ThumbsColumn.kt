/*
 * Builds two labelled thumb controls, each a centred Column with a button above a caption. The two
 * functions differ only in which button they call and which caption string they show. Spacing,
 * colour, size and font all come from shared theme singletons. The caller's onClick goes only to
 * the button, while the modifier applies to the whole column.
 */
package escalation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors

@Composable
fun ThumbDownColumn(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy puts the gap only between children, so these two children get exactly one gap and
    // none at the edges.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement
            .spacedBy(
                space = GapSizes.instance.size8,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ThumbDownButton(
            onClick = onClick,
        )
        // The caption has no click handler, so taps on the text reach only whatever the caller's
        // modifier adds.
        Text(
            text = stringResource(
                id = R.string.thumbDownLabel,
            ),
            color = ExtendedColors.instance.extraColor08,
            fontSize = FontSizes.instance.fontSize14,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
        )
    }
}

/**
 * Mirror of ThumbDownColumn; layout or caption styling changes must be made in both to keep the
 * pair matching.
 */
@Composable
fun ThumbUpColumn(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement
            .spacedBy(
                space = GapSizes.instance.size8,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ThumbUpButton(
            onClick = onClick,
        )
        // Styled with the same values as the down caption so both columns line up visually.
        Text(
            text = stringResource(
                id = R.string.thumbUpLabel,
            ),
            color = ExtendedColors.instance.extraColor08,
            fontSize = FontSizes.instance.fontSize14,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
        )
    }
}
