/*
 * Draws a screen header with a title line that can show a regenerate button at its right end, and
 * below it a subtitle line led by a small tinted icon. The caller owns both the visibility flag
 * and the click handler. The view keeps no state of its own, so each recomposition is driven only
 * by its parameters.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme

@Composable
fun HeaderView(
    title: String,
    subTitle: String,
    showRegenerateIcon: Boolean,
    onRegenerateClick: (Boolean) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the title fill the width left over, so the 36dp button sits against
            // the row's 16dp end padding. When the button is hidden, the title takes the whole
            // row.
            Text(
                text = title,
                modifier = Modifier.height(36.dp)
                    .weight(1f),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.titleLarge
            )
            if (showRegenerateIcon) {
                // A 36dp corner radius on a 36dp box clips it to a circle, and because clip comes
                // before clickable, the press ripple is round too. ContentScale.Inside only
                // shrinks the drawable, never enlarges it. The click handler is always called with
                // true.
                Image(
                    painter = painterResource(id = R.drawable.regenerateIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(36.dp))
                        .clickable { onRegenerateClick(true) },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(BrewTheme.colors.textPrimary)
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon.Icon(
                painter = painterResource(id = R.drawable.subtitleIcon),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                tint = BrewTheme.colors.textSecondary
            )
            // The 24dp end padding keeps a long subtitle off the right edge, matching the column's
            // 24dp start padding.
            Text(
                text = subTitle,
                modifier = Modifier.padding(end = 24.dp),
                color = BrewTheme.colors.textSecondary,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodyMedium
            )
        }
    }
}
