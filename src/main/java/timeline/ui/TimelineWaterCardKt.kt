/*
 * Renders a water entry as a full-width column holding one annotated text. The text comes from the
 * entry's waterStatus and is styled with the theme's body font weight and body typography.
 */
package timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.timeline2.TimelineWater

import com.obvivio.brew.BrewAnnotatedText
import com.obvivio.brew.BrewTheme

@Composable
internal fun TimelineWaterCard(data: TimelineWater, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = data.waterStatus
        val fontWeight = BrewTheme.fontWeight.body
        val typography = BrewTheme.typography
        // The text fills the column's width, so it wraps against the full card width rather than
        // its own measured size.
        BrewAnnotatedText(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = fontWeight,
            textStyle = typography.body
        )
    }
}
