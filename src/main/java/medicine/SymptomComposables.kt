/*
 * Draws two clickable cards for a symptom list: an empty-state card that invites the user to add a
 * symptom, and a row that summarises one logged symptom. Both cards chain their modifiers in the
 * same order. Padding before background and border sets the outer margin. Clickable comes next, so
 * the click area covers the drawn card but not that margin. The last padding sets the inner
 * spacing. Neither composable keeps state: clicks go straight to the caller's lambda, and enabled
 * only turns clicking on or off without changing colours.
 */
package medicine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.basic.R
import medicine.ui.LoggedSymptomUiItem
import ui.sizes.GapSizes

private val cardColor = Color(0xFF2D4739)

@Composable
fun EmptySymptomCard(
    onAddSymptomClick: () -> Unit,
    enabled: Boolean = true
) {
    // The horizontal 24-unit padding comes before background, border and clickable, so it stays
    // outside the card and cannot be tapped. The trailing padding(GapSizes.size24) spaces the text
    // inside the card. Swapping the two would shift both the drawn edge and the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.size24)
            .background(
                color = Color(0XFFFBFBF8),
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 1.dp,
                color = BrewTheme.colors.outline().copy(alpha = 0.3f),
                shape = RoundedCornerShape(20.dp)
            )
            .clickable(enabled = enabled, onClick = onAddSymptomClick)
            .padding(GapSizes.size24),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and subtitle come from string resources, so their wording and translations
            // live in the resource files rather than in this code.
            text(
                stringResource(R.string.empty_symptom_title),
                color = BrewTheme.colors.textPrimary(),
                fontWeight = BrewTheme.fontWeight.title(),
                style = BrewTheme.typography.title(),
            )

            Spacer(Modifier.height(6.dp))

            text(
                stringResource(R.string.empty_symptom_subtitle),
                color = BrewTheme.colors.textSecondary(),
                style = BrewTheme.typography.body()
            )
        }

    }
}

/**
 * Shows one LoggedSymptomUiItem as a badge, text column and forward arrow. The item's
 * intensityColor tints the badge background at 12% alpha, the badge letter and the intensity
 * label. A high-intensity red therefore reads the same in all three places.
 */
@Composable
fun SymptomRow(
    symptom: LoggedSymptomUiItem,
    onClick: () -> Unit = {},
    enabled: Boolean = true
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.size24, vertical = 4.dp)
            .background(
                color = BrewTheme.colors.surface(),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                color = BrewTheme.colors.outline().copy(alpha = 0.5f),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // First letter of the symptom name in a tinted circle
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    color = symptom.intensityColor.copy(alpha = 0.12f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // take(1) keeps only the first character, and uppercase() is Kotlin's
            // locale-independent conversion, so "nausea" gives "N". An empty name yields an empty
            // string, which leaves the circle blank instead of failing.
            text(
                symptom.name.take(1).uppercase(),
                color = symptom.intensityColor,
                fontWeight = BrewTheme.fontWeight.title(),
                style = BrewTheme.typography.title(),
            )
        }

        Spacer(Modifier.width(12.dp))

        // weight(1f) gives the column all width left after the 40-unit badge, the 12-unit gap and
        // the arrow. That keeps the arrow pinned to the right edge and bounds the width, which the
        // single-line ellipsis on the name needs in order to truncate.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            text(
                symptom.name,
                color = BrewTheme.colors.textPrimary(),
                fontWeight = BrewTheme.fontWeight.title(),
                style = BrewTheme.typography.title(),
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 1,
            )
            androidx.compose.foundation.layout.Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
                ) {
                text(
                    symptom.intensity,
                    color = symptom.intensityColor,
                    fontWeight = BrewTheme.fontWeight.label(),
                    style = BrewTheme.typography.body(),
                )
                // When timeAgo is blank, the bullet separator is skipped along with it, so the
                // line shows only the intensity. Without this check a row could end in a dangling
                // " • ".
                if (symptom.timeAgo.isNotBlank()) {
                    text(
                        " • ",
                        color = BrewTheme.colors.textSecondary(),
                        style = BrewTheme.typography.body(),
                    )
                    text(
                        symptom.timeAgo,
                        color = BrewTheme.colors.textSecondary(),
                        style = BrewTheme.typography.body(),
                    )
                }
            }
            // A null or blank additionalInfo adds no third line, so the row is shorter. Non-blank
            // text is cut to one ellipsised line so long notes cannot grow the row.
            symptom.additionalInfo?.takeIf { it.isNotBlank() }?.let {
                text(
                    it,
                    color = BrewTheme.colors.textSecondary(),
                    style = BrewTheme.typography.caption(),
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The arrow has a null contentDescription, so accessibility services treat it as
        // decoration. The whole row's click action is the only interaction.
        AppIcon.Icon(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = BrewTheme.colors.textSecondary()
        )
    }
}
