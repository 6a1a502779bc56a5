/*
 * Builds two screen pieces: a one-line label row with a filled text button beside it, and a top
 * app bar with a title and a close-icon navigation button. Their inner content comes from lambdas
 * held as values in DorvaTraTopAppBarLambdas, so the same lambda instances are passed on every
 * composition. Both functions only forward the caller's click callback and modifier, and hold no
 * state of their own.
 */
package app.dorvatra.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import components.button.HmeButtons
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

object DorvaTraComponents {

    @Composable
    fun snapLabel(
        onSearchClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The caller's modifier comes first and fillMaxWidth is appended, so the row always spans
        // the width it is given, with a 16-size gap between the label and the button.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Snap label text
            Text(
                text = stringResource(R.string.snap_label),
                modifier = Modifier.weight(1f),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.fontFamily(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The button has no weight, so it is measured first and the weighted label takes the
            // width that is left; a long label is cut to one line with an ellipsis instead of
            // pushing the button out of the row.
            HmeButtons.HmeTextButton(
                onClick = onSearchClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedColors.extraColor06,
                    contentColor = ExtendedColors.extraColor01
                ),
                minWidth = ImageSizes.size40,
                content = DorvaTraTopAppBarLambdas.actionLambda
            )
        }
    }

    @Composable
    fun dorvaTraTopAppBar(
        onBackClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The shared lambdas fill the title and the navigation icon, pressing the icon calls
        // onBackClick, and no action items are added.
        TopAppBar(
            title = DorvaTraTopAppBarLambdas.titleLambda,
            modifier = modifier,
            navigationIcon = {
                IconButton(
                    onClick = onBackClick,
                    content = DorvaTraTopAppBarLambdas.navIconLambda
                )
            },
            backgroundColor = ExtendedColors.extraColor06,
            contentColor = ExtendedColors.extraColor08
        )
    }
}
