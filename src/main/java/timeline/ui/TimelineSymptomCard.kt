/*
 * Renders a timeline symptom card: a header line from the status text, then one row per symptom
 * listed in the data. Each row shows a small colored dot, the symptom name stretched across the
 * free width, and the intensity text tinted with the same color as the dot. The color therefore
 * carries from dot to intensity within a row, while the header and names use theme text colors.
 */
package timeline.ui

import analytics2.SpacingTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.timeline2.TimelineSymptom
import app.timeline2.TimelineSymptom.Symptom
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text as annotatedText
import com.obvivio.brew.text

/**
 * One row of the card; each piece of text comes straight from the Symptom fields.
 */
@Composable
private fun SymptomItem(symptom: Symptom) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6dp circular marker filled with the symptom's color.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(symptom.color, CircleShape)
        )
        Spacer(modifier = Modifier.size(SpacingTokens.spacing8))
        text(
            text = symptom.name,
            modifier = Modifier.weight(1f),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.size(SpacingTokens.spacing8))
        text(
            text = symptom.intensity,
            color = symptom.color,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.bodySmall
        )
    }
}

@Composable
@Suppress("LongMethod")
fun TimelineSymptomCard(
    data: TimelineSymptom,
    modifier: Modifier = Modifier
) {
    // spacedBy puts spacing8 between every child, including the Spacers added below.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacing8),
        horizontalAlignment = Alignment.Start,
    ) {
        annotatedText(
            text = data.symptomStatus,
            modifier = Modifier,
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.semiBold,
            style = BrewTheme.typography.titleSmall
        )
        // The gap between the header and the first row, and between rows, is spacing8 + spacing6 +
        // spacing8, because each Spacer is itself a spaced child. An empty list leaves only the
        // header.
        data.symptoms.forEach { symptomVal ->
            Spacer(modifier = Modifier.size(SpacingTokens.spacing6))
            SymptomItem(symptomVal)
        }
    }
}
