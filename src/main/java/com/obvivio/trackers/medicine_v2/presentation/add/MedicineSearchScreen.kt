/*
 * Renders a medicine search step that filters a suggestion list against the query, shows the
 * matches as tappable cards and reports every user action through the single onEvent callback. The
 * screen keeps no state of its own. The query and the selected name arrive as parameters, so what
 * is shown only changes when the caller passes updated values back in. Tapping a card sends
 * SuggestionSelected and then NavigateNext. The bottom button sends only NavigateNext and responds
 * only once a non-blank name has been selected.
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import kotlinx.collections.immutable.ImmutableList
import medicine.suggestions.suggestions
import medicine.suggestions.GLP1Suggestion as Glp1Suggestion
import ui.sizes.GapSizes

/**
 * Shared brand tint for the title, the next label and the add button background, so changing it
 * here recolours all three together.
 */
private val accentColor = Color(0xFF2D4739)

@Composable
@Suppress("LongMethod")
fun MedicineSearchScreen(
    searchQuery: String,
    selectedMedicineName: String,
    medicines: ImmutableList<Glp1Suggestion> = suggestions,
    onEvent: (AddMedicineAction) -> Unit
) {
    // A blank query, including one of only spaces, shows the whole list. Otherwise an entry stays
    // if its brand or generic name contains the query, ignoring case; for example "TIDE" keeps an
    // entry whose generic name ends in "tide". The filter is recomputed on every recomposition
    // rather than remembered.
    val filteredSuggestions = if (searchQuery.isBlank()) {
        medicines
    } else {
        medicines.filter {
            it.brandName.contains(searchQuery, ignoreCase = true) ||
                it.genericName.contains(searchQuery, ignoreCase = true)
        }
    }

    // imePadding lifts the content above the soft keyboard, so the list and the add button stay
    // visible while typing.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .imePadding()
                .padding(horizontal = GapSizes.size24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        text(
            text = stringResource(R.string.title),
            color = accentColor,
            style = BrewTheme.typography.titleMedium,
            fontWeight = BrewTheme.fontWeight.semiBold
        )
        Spacer(modifier = Modifier.height(4.dp))
        text(
            text = stringResource(R.string.subtitle),
            color = BrewTheme.colors.onSurfaceVariant,
            style = BrewTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = BrewTheme.colors.outline,
                        shape = RoundedCornerShape(12.dp)
                    ).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field only forwards edits as SearchQueryChanged and displays searchQuery. If the
            // caller does not feed the new query back, the typed text will not appear. weight(1f)
            // lets it fill the bordered row.
            AppTextField(
                value = searchQuery,
                onValueChange = { onEvent(AddMedicineAction.SearchQueryChanged(it)) },
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(vertical = 2.dp),
                textStyle = BrewTheme.typography.bodyLarge,
                singleLine = true,
                keyboardOptions =
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words
                    )
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            text(
                text = stringResource(R.string.doseLabel),
                color = BrewTheme.colors.onSurfaceVariant,
                style = BrewTheme.typography.bodyMedium,
                fontWeight = BrewTheme.fontWeight.medium
            )
            text(
                text = stringResource(R.string.nextLabel),
                color = accentColor,
                style = BrewTheme.typography.labelLarge,
                fontWeight = BrewTheme.fontWeight.medium
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // weight(1f) gives the list whatever height is left after the header. This keeps the add
        // button pinned at the bottom instead of being pushed off screen by a long list.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items are produced by count and index without keys, so rows are identified by
            // position in the current filtered list.
            items(filteredSuggestions.size) { index ->
                val suggestion = filteredSuggestions[index]
                // The click reads the brand name from the filtered list captured in this
                // composition. The selection event is sent before the navigation request, so any
                // handler that acts on NavigateNext receives the name first.
                SuggestionCard(
                    suggestion = suggestion,
                    onClick = {
                        onEvent(AddMedicineAction.SuggestionSelected(filteredSuggestions[index].brandName))
                        onEvent(AddMedicineAction.NavigateNext)
                    }
                )
            }
        }
        // Modifier order matters here. The top and bottom padding come before the background and
        // act as outer margin. The clickable area is the coloured pill, and the final vertical
        // padding enlarges that pill around the label.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 16.dp)
                    .background(
                        color =
                            if (selectedMedicineName.isBlank()) {
                                // With no selection the pill is drawn at 40% opacity as a disabled
                                // look. The clickable is also disabled, so taps do nothing.
                                accentColor.copy(alpha = 0.4f)
                            } else {
                                accentColor
                            },
                        shape = RoundedCornerShape(24.dp)
                    ).clickable(
                        enabled = selectedMedicineName.isNotBlank(),
                        onClick = { onEvent(AddMedicineAction.NavigateNext) }
                    ).padding(vertical = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            // The white label sits on the accent pill in both states. Only the pill's opacity
            // signals whether the button is enabled.
            text(
                text = stringResource(R.string.addLabel),
                color = Color.White,
                style = BrewTheme.typography.bodyLarge,
                fontWeight = BrewTheme.fontWeight.medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws one suggestion as a bordered row. The whole row and the round plus button both invoke the
 * same onClick, so tapping either one makes the same selection.
 */
@Composable
private fun SuggestionCard(
    suggestion: Glp1Suggestion,
    onClick: () -> Unit
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = BrewTheme.colors.outline,
                    shape = RoundedCornerShape(12.dp)
                ).clickable(onClick = onClick)
                .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column takes the remaining width, which keeps the plus button at the row's end
        // even for long names.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            text(
                text = suggestion.brandName,
                color = BrewTheme.colors.onSurface,
                style = BrewTheme.typography.titleSmall,
                fontWeight = BrewTheme.fontWeight.medium
            )
            Spacer(modifier = Modifier.height(2.dp))
            text(
                text = suggestion.genericName,
                color = BrewTheme.colors.onSurfaceVariant,
                style = BrewTheme.typography.labelLarge
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // clip comes before clickable so the press ripple is confined to the circle rather than
        // its square bounds.
        Box(
            modifier =
                Modifier
                    .size(36.dp)
                    .border(
                        width = 1.dp,
                        color = BrewTheme.colors.outline,
                        shape = CircleShape
                    ).clip(CircleShape)
                    .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            text(
                text = "+",
                color = BrewTheme.colors.onSurface,
                style = BrewTheme.typography.heading,
                fontWeight = BrewTheme.fontWeight.bold
            )
        }
    }
}
