/*
 * Renders an empty state for when no medicine exists yet, stacked top-down in one horizontally
 * centered column: a decorative image, a title, a subtitle and a tappable box that calls
 * onAddMedicineClick. The caller supplies the modifier that sizes and places the column. The
 * function holds no state and only reports taps through the callback.
 */
package symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import ui.sizes.GapSizes

@Composable
fun NoMedicineView(
    modifier: Modifier = Modifier,
    onAddMedicineClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping to a circle before padding cuts the circle from the full-width bounds, padding
        // included. The null description marks the image as decorative so accessibility services
        // skip it, and Color.Unspecified keeps the drawable's own colors instead of tinting them.
        AppIcon.Icon(
            painter = painterResource(R.drawable.no_medicine),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
                .clip(CircleShape)
                .padding(GapSizes.size16),
            tint = Color.Unspecified
        )

        Spacer(Modifier.size(GapSizes.size24))

        AppText.text(
            modifier = Modifier.padding(start = GapSizes.size16),
            text = stringResource(R.string.title),
            color = AppTheme.colors.primaryText,
            fontWeight = AppTheme.fontWeight.medium,
            style = AppTheme.typography.titleStyle,
        )

        Spacer(Modifier.size(GapSizes.size8))

        // Centered text alignment only changes anything when the subtitle wraps onto several
        // lines, since a single line is already placed by the column's centering.
        AppText.text(
            modifier = Modifier.padding(start = GapSizes.size16),
            text = stringResource(R.string.subtitle),
            color = AppTheme.colors.secondaryText,
            fontWeight = AppTheme.fontWeight.regular,
            style = AppTheme.typography.bodyStyle,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.size(GapSizes.size16))

        // Width follows the label plus 16dp on each side, while height is fixed at 36dp. Clickable
        // comes before background, so the tap area is the whole rectangle and the rounded shape
        // only affects what is painted.
        Box(
            modifier = Modifier
                .height(36.dp)
                .clickable { onAddMedicineClick() }
                .background(
                    color = BrewColorPalette.palette17,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            AppText.text(
                modifier = Modifier.padding(horizontal = GapSizes.size16),
                text = stringResource(R.string.addMedicine),
                color = AppTheme.colors.buttonText,
                fontWeight = AppTheme.fontWeight.regular,
                style = AppTheme.typography.bodyStyle,
                textAlign = TextAlign.Center
            )
        }

        // The trailing gap keeps 24dp below the button inside the column's own bounds.
        Spacer(Modifier.size(GapSizes.size24))
    }
}
