/*
 * Renders a fixed, non-interactive footer as a full-width column: a top gap, an illustration, a
 * title and a subtitle in one shared color, then a tall bottom gap.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.basic.R

@Composable
fun FooterView() {
    // Padding is 24dp on each side only, with zero vertical padding, so all vertical spacing comes
    // from the spacers inside.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This 56dp gap and the 108dp gap at the end frame the content; the 8dp spacers between
        // elements keep it compact.
        Spacer(modifier = Modifier.height(56.dp))
        // A null content description makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.footerIllustration),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Title and subtitle share a color but take weight and style from different theme entries.
        Text(
            text = stringResource(R.string.footerTitle),
            color = AppColors.palette62,
            fontWeight = AppTheme.fontWeight.title,
            style = AppTheme.typography.titleStyle
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.footerSubtitle),
            color = AppColors.palette62,
            fontWeight = AppTheme.fontWeight.body,
            style = AppTheme.typography.bodyStyle
        )
        Spacer(modifier = Modifier.height(108.dp))
    }
}
