/*
 * Shows one full-width line of text in the title style at Medium weight, in the same color
 * HeaderView uses for its title and subtitle.
 */
package nutrition.insight.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.AppText
import ui.theme.ThemeColors

@Composable
fun SectionTitle(title: String) {
    AppText(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        color = ThemeColors.colorC,
        fontWeight = FontWeight.Medium,
        style = BrewTheme.typography.title
    )
}
