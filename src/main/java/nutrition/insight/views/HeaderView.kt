/*
 * Stacks a title, a subtitle and a description vertically at full width and aligned to the start,
 * with bottom padding of 16 separating the block from what follows. The title and subtitle share a
 * color and the subtitle style and differ only in weight, SemiBold against Bold. The description
 * uses a different color and the body style at Medium weight.
 */
package nutrition.insight.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.AppText
import ui.sizes.GapSizes
import ui.theme.ThemeColors

@Composable
fun HeaderView(title: String, subtitle: String, description: String) {
    Column(modifier = Modifier.fillMaxWidth()
        .padding(bottom = GapSizes.instance.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppText(
            text = title,
            color = ThemeColors.colorC,
            fontWeight = FontWeight.SemiBold,
            style = BrewTheme.typography.subtitle
        )
        // The same gap of 4 sits between each pair of texts, so the three lines are evenly spaced.
        Spacer(Modifier.height(GapSizes.instance.size4))
        AppText(
            text = subtitle,
            color = ThemeColors.colorC,
            fontWeight = FontWeight.Bold,
            style = BrewTheme.typography.subtitle
        )
        Spacer(Modifier.height(GapSizes.instance.size4))
        AppText(
            text = description,
            color = ThemeColors.colorB,
            fontWeight = FontWeight.Medium,
            style = BrewTheme.typography.body
        )
    }
}
