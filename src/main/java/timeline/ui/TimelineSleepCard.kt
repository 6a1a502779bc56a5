/*
 * Shows the sleep status string of a TimelineSleep as full-width large body text in medium weight.
 * The caller's modifier goes on the outer column, while the text gets a fresh modifier, so any
 * padding or click handling the caller passes wraps the whole card rather than only the text.
 */
package timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.timeline2.TimelineSleep
import com.obvivio.brew.Text as AnnotatedText
import com.obvivio.brew.BrewTheme

@Composable
fun TimelineSleepCard(
    data: TimelineSleep,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AnnotatedText(
            text = data.sleepStatus,
            modifier = Modifier
                .fillMaxWidth(),
            style = BrewTheme.typography.bodyLarge,
            fontWeight = BrewTheme.fontWeight.medium,
        )
    }
}
