/*
 * Renders a date heading as a full-width column: a section gap, one row holding the date string in
 * the theme's title color, weight and typography, then an equal section gap.
 */
package lorviro.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
fun LorviRoDayView(
    dateString: String,
) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The gaps above and below share one height, so the heading sits evenly inside its
        // vertical band.
        Spacer(modifier = Modifier.height(GapSizes.sectionGap))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With only one weighted child, its 0.5 is the whole weight total, so the text still
            // takes all of the row's width, not half.
            text(
                text = dateString,
                modifier = Modifier.weight(0.5f),
                color = BrewTheme.colors.titleText, fontWeight = BrewTheme.fontWeight.title,
                textAlign = TextAlign.Start,
                style = BrewTheme.typography.title
            )
        }
        Spacer(modifier = Modifier.height(GapSizes.sectionGap))
    }
}
