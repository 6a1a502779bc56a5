/*
 * Stacks a bold title above a medium-weight subtitle, separated by a fixed 16dp gap. Each text
 * fills the width with 24dp side insets and centres its own lines. Both styles start from theme
 * typography and take their colours from the theme.
 */
package presentation.views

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun TitleSubtitleHeaderView(
    title: String,
    subtitle: String,
) {
    // The Column aligns children to Start, but each Text fills the width and centres itself, so
    // the text still appears centred.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // copy changes only colour, alignment and weight, so the theme style's other settings,
        // such as size, stay as they are.
        Text(
            text = title,
            style = AppTheme.typography.titleStyle.copy(
                color = AppTheme.colors.titleColor,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The subtitle repeats the title's padding and centring, so both lines share the same
        // margins.
        Text(
            text = subtitle,
            style = AppTheme.typography.subtitleStyle.copy(
                color = AppTheme.colors.subtitleColor,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )
    }
}
