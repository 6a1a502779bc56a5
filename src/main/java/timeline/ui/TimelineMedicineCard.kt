/*
 * Shows one timeline medicine entry as a full-width column: the medicine status as an emphasized
 * subtitle in the primary content color, a fixed gap, then the consumed medicines as a caption.
 * The caller's modifier is applied only to the column, and each text starts from a fresh Modifier
 * that fills the width.
 */
package timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.timeline2.TimelineMedicine
import com.obvivio.brew.Text as BrewText
import com.obvivio.brew.BrewTheme
import ui.sizes.GapSizes

@Composable
fun TimelineMedicineCard(data: TimelineMedicine, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BrewText(
            modifier = Modifier.fillMaxWidth(),
            text = data.medicineStatus,
            style = BrewTheme.typography.subtitle,
            fontWeight = BrewTheme.fontWeight.emphasized,
            color = BrewTheme.colors.contentPrimary,
        )
        Spacer(modifier = Modifier.height(GapSizes.instance.size24))
        // No color is passed here, so this caption uses BrewText's default color rather than the
        // contentPrimary color set on the status text above.
        BrewText(
            modifier = Modifier.fillMaxWidth(),
            text = data.consumedMedicines,
            style = BrewTheme.typography.caption,
            fontWeight = BrewTheme.fontWeight.body
        )
    }
}
