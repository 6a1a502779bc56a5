/*
 * Renders a symptom picker screen: a header row with a back icon and title, a divider, a fixed
 * "all symptoms" row, then a lazily built list with one row per entry in data.data. The composable
 * holds no state of its own and forwards every tap to the caller through onBackClick or
 * onSymptomClick, so navigation and selection handling stay with whoever hosts it. The fixed row
 * passes null and each list row passes its own symptom, so a single callback can tell a choice of
 * everything apart from one specific symptom.
 */
package symptoms.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.icons.IconLoader
import app.icons.IconSet
import app.icons.backArrow
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.text
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Stateless entry point. The caller's modifier is applied only to the outer Column, and the inner
 * rows build their own modifiers from Modifier.
 */
@Composable
fun AllSymptomsMainContent(
    modifier: Modifier = Modifier,
    data: SymptomsUIData,
    onSymptomClick: (SymptomsUIData.Symptom?) -> Unit,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // heightIn sets a 42dp minimum, so the header keeps its height with short titles but can
        // still grow for larger font scales.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp)
                .padding(horizontal = GapSizes.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(
                imageVector = IconLoader.loadIcon(IconSet.backArrow),
                contentDescription = "Back",
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .clickable {
                        onBackClick()
                    },
                tint = AppTheme.colors.textPrimary
            )
            text(
                text = stringResource(R.string.symptoms_header_all_symptoms),
                modifier = Modifier
                    .padding(
                        horizontal = GapSizes.size16
                    ),
                style = AppTheme.typography.titleMedium,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(GapSizes.size8))
        // The 3dp divider, with 8dp of space above and 16dp below, separates the header from the
        // selectable rows.
        AppDivider(thickness = 3.dp)
        Spacer(modifier = Modifier.height(GapSizes.size16))
        // Selecting this row reports no particular symptom (null)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clickable {
                    onSymptomClick(null)
                }
                .padding(horizontal = GapSizes.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIcon(
                painter = painterResource(R.drawable.ic_all_symptoms),
                contentDescription = stringResource(R.string.all_symptoms),
                modifier = Modifier.size(LayoutSizes.size24),
                tint = BrewColorPalette.palette17
            )
            text(
                text = stringResource(R.string.all_symptoms),
                modifier = Modifier
                    .padding(
                        horizontal = GapSizes.size16
                    ),
                style = AppTheme.typography.titleMedium,
                fontWeight = AppTheme.fontWeight.medium,
                color = BrewColorPalette.palette17,
                textAlign = TextAlign.Center
            )
        }
        // Only rows that are on screen are composed. If data.data is empty, no rows appear, and
        // only the header and the all-symptoms row remain.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // items is given a count rather than the list itself, so each call gets an index and
            // reads the element. No keys are supplied, so rows are tracked by their position.
            items(data.data.size) {
                // Each row captures its own element, so its click reports the symptom at that
                // index as of the last composition.
                val symptom = data.data[it]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = {
                            onSymptomClick(symptom)
                        })
                        .padding(
                            horizontal = GapSizes.size24,
                            vertical = GapSizes.size16
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all width left after the spacer and icon, which
                    // keeps the icon at the row's end while long names wrap.
                    text(
                        text = symptom.name,
                        modifier = Modifier.weight(1f),
                        style = AppTheme.typography.bodyMedium,
                        color = AppTheme.colors.textPrimary
                    )
                    Spacer(modifier = Modifier.width(GapSizes.size16))
                    AppIcon(
                        painter = painterResource(R.drawable.ic_symptom_item),
                        contentDescription = symptom.name,
                        modifier = Modifier.size(LayoutSizes.size24),
                        tint = BrewColorPalette.palette17
                    )
                }
            }
        }
    }
}
