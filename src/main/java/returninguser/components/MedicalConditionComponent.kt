/*
 * Renders a flat card that lists medical conditions as selectable chips under an icon-and-title
 * header. It keeps no state of its own. Each chip shows the selected flag from the list it is
 * given, and a tap only passes that item to onMedicalConditionClick, so the caller must supply an
 * updated list before a chip's look changes.
 */
package returninguser.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import returninguser.components.ReturningUserChip as SelectableChip

import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.NoSpacing
import app.welcome.MedicalConditionSelection
import resources.R
import com.obvivio.base_compose.HorizontalSpacer
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.ExtendedColors
import app.theme3.AppFonts.fontFamily as appFontFamily

@Composable
fun MedicalConditionComponent(
    medicalConditions: List<MedicalConditionSelection>,
    onMedicalConditionClick: (MedicalConditionSelection) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = NoSpacing.size0
    ) {
        Column(modifier = Modifier.padding(GapSizes.size16)) {

            // Header: icon followed by the title
            Row(verticalAlignment = Alignment.CenterVertically) {

                // The content description reuses the title string, so accessibility services read
                // the same title for the icon and the text.
                Icon(
                    painter = painterResource(R.drawable.ic_medical_condition),
                    contentDescription = stringResource(R.string.medical_conditions_title),
                    modifier = Modifier.size(20.dp)
                )
                HorizontalSpacer(width = GapSizes.size12)
                // weight(1f) gives the title all the row width left after the icon and spacer.
                Text(
                    text = stringResource(R.string.medical_conditions_title),
                    modifier = Modifier.weight(1f),
                    color = ExtendedColors.textPrimary,
                    fontSize = FontSizes.size14,
                    fontFamily = appFontFamily(),
                )

            }
            VerticalSpacer(height = GapSizes.size8)

            // FlowRow wraps chips onto new lines when they overflow the card width. Only
            // horizontal spacing is set, so wrapped lines sit directly under each other.
            FlowRow (
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
            ) {
                // Each chip is keyed by tag and selected together, so toggling an item changes its
                // key and Compose recreates that chip rather than updating it. An empty list
                // leaves only the header.
                medicalConditions.forEach { medicalCondition ->
                    key(medicalCondition.tag, medicalCondition.selected) {
                        // The click lambda captures the item from this pass, so tapping an
                        // unselected chip hands back an item with selected = false.
                        SelectableChip(
                            text = medicalCondition.displayName,
                            selected = medicalCondition.selected,
                            onClick = { onMedicalConditionClick(medicalCondition) },
                        )
                    }
                }
            }
        }
    }
}
