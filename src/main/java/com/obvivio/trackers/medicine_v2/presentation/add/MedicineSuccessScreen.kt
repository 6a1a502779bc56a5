/*
 * Draws the confirmation screen shown after a medicine is added: a round badge, a title built from
 * the medicine name, a card of two summary rows, and two full-width buttons. MedicineSuccessScreen
 * holds no state of its own. It shows the three strings it is given and reports taps only through
 * onEvent, sending AddMedicineAction.Done or AddMedicineAction.AddMore. SummaryRow lays out each
 * line of the card as a small icon tile beside a title and a value. Colours come from BrewTheme,
 * the brew palette and the file-level successColor.
 */
package com.obvivio.trackers.medicine_v2.presentation.add

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes

/**
 * Used by the badge disc, the title, the Done fill, the Add more label and every summary title, so
 * changing it recolours all of them together.
 */
private val successColor = Color(0xFF2D4739)

@Composable
fun MedicineSuccessScreen(
    medicineName: String,
    medicineSummary: String,
    scheduleSummary: String,
    onEvent: (AddMedicineAction) -> Unit,
) {
    // Vertical padding is zero, so space above and below comes only from the weighted spacers and
    // the closing 24 dp spacer.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = GapSizes.size16, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This weight and the 1f spacer further down split the spare height 0.8 to 1, so the
        // badge, text and card sit a little above centre; with 180 dp spare, 80 dp goes here and
        // 100 dp below.
        Spacer(Modifier.weight(0.8f))

        // Success badge
        Box(
            modifier = Modifier
                .size(100.dp)
                .background(successColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // A 44 dp white circle at 20% alpha is drawn over the 100 dp successColor disc, giving
            // a lighter patch behind the 22 dp icon.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color.White.copy(alpha = 0.2f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                val painter = painterResource(R.drawable.pill)
                AppIcon.icon(painter, null, Modifier.size(22.dp), Color.White)
            }
        }
        Spacer(Modifier.height(24.dp))

        // The medicine name is passed as the format argument of the title resource, so the name is
        // inserted into the localized sentence rather than appended.
        text(
            text = stringResource(R.string.medicineAddedTitle, medicineName),
            textStyle = BrewTheme.typography.heading,
            fontWeight = BrewTheme.fontWeight.title,
            color = successColor,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
        text(
            text = stringResource(R.string.medicineAddedSubtitle),
            textStyle = BrewTheme.typography.subtitle,
            color = BrewTheme.colors.secondaryText,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(28.dp))

        // Medicine details card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(BrewColorPalette.palette21, RoundedCornerShape(16.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The first argument is drawn as text inside the icon tile, not loaded as a drawable.
            SummaryRow("\uD83D\uDC8A", stringResource(R.string.medicineLabel), medicineSummary)
            SummaryRow(
                "\uD83D\uDCC5",
                stringResource(R.string.scheduleLabel), scheduleSummary
            )
        }

        // Takes the larger share of the spare height, pushing the two buttons toward the bottom of
        // the screen.
        Spacer(Modifier.weight(1f))

        // Done button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(successColor, RoundedCornerShape(24.dp))
                .clickable { onEvent(AddMedicineAction.Done) }
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The enclosing Box applies clickable after background and before padding, so the
            // whole rounded fill, including its 16 dp vertical padding, responds to taps and sends
            // Done.
            text(
                stringResource(R.string.done),
                textStyle = BrewTheme.typography.body,
                fontWeight = BrewTheme.fontWeight.emphasis,
                color = Color.White,
            )
        }
        Spacer(Modifier.height(12.dp))

        // Add more button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, BrewTheme.colors.outline, RoundedCornerShape(24.dp))
                .clickable { onEvent(AddMedicineAction.AddMore) }
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Uses the same modifier order as Done, with an outline border in place of a fill, and
            // sends AddMore when tapped.
            text(
                stringResource(R.string.addMoreLabel),
                textStyle = BrewTheme.typography.body,
                fontWeight = BrewTheme.fontWeight.emphasis,
                color = successColor,
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Each row is a fixed 40 dp rounded tile holding the icon text, a 12 dp gap, then a column with
 * the title in successColor above the value in the body text colour.
 */
@Composable
private fun SummaryRow(icon: String, title: String, value: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(BrewTheme.colors.surfaceVariant, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            text(icon, textStyle = BrewTheme.typography.body)
        }
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.Start) {
            text(
                title,
                textStyle = BrewTheme.typography.label,
                fontWeight = BrewTheme.fontWeight.emphasis,
                color = successColor,
            )
            text(
                value,
                textStyle = BrewTheme.typography.body,
                fontWeight = BrewTheme.fontWeight.emphasis,
                color = BrewTheme.colors.bodyText,
            )
        }
    }
}
