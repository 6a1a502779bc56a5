/*
 * Renders the dashboard calorie tracker card from the HomeScreenController's calorie state and
 * draws nothing while that state is null. The card shows a circular tracker, a calories line and
 * an optional subtitle, followed by info and add buttons. Below them sits an optional macro
 * progress section. Every tap is forwarded to the CalorieTrackerListener, and these two
 * composables keep no state of their own.
 */
package com.obvivio.new_gen.dashboard.trackers.calorie

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import calorietracker.CalorieTrackerListener
import calorietracker.CalorieTrackerUiState
import com.obvivio.brew.BrewAnnotatedText
import com.obvivio.brew.BrewText
import com.obvivio.brew.SectionDivider
import com.obvivio.new_gen.HomeScreenController
import com.obvivio.new_gen.components.AddTrackerIcon
import com.obvivio.new_gen.components.TrackerInfoIconButton
import com.obvivio.new_gen.dashboard.trackers.renderCircularTracker
import com.obvivio.brew.BrewTheme as AppTheme
import designsystem.ClickableRectangularCard
import n50.Spacing
import widgets.HorizontalSpace

@Composable
fun CalorieTrackerContent(
    modifier: Modifier,
    homeScreenController: HomeScreenController,
    clickListener: CalorieTrackerListener,
) {
    // Reads the controller's current calorie state. A null value means there is no data, and the
    // whole card is then left out and takes no space.
    val calorieTrackerUiState = homeScreenController.calorieTrackerState
        .value
    if (calorieTrackerUiState != null) {
        CalorieTrackerContentImpl(
            modifier = modifier,
            calorieTrackerUiState = calorieTrackerUiState,
            calorieTrackerListener = clickListener
        )
    }
}

@Composable
private fun CalorieTrackerContentImpl(
    modifier: Modifier,
    calorieTrackerUiState: CalorieTrackerUiState,
    calorieTrackerListener: CalorieTrackerListener,
) {
    // Tapping the card and tapping the plus icon both call onCalorieTrackerClick with the same key
    // and label. Only the source string differs ("click_card" versus "click_plus"), which lets the
    // listener tell the two entry points apart.
    ClickableRectangularCard(
        onClick = {
            calorieTrackerListener.onCalorieTrackerClick(calorieTrackerUiState.trackerKey, calorieTrackerUiState.trackerLabel, "click_card")
        },
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card
    ) {
        // The with block brings contentSpacing, cardVerticalPadding and textLineSpacing into
        // scope, so they need no qualifier below.
        with(Spacing) {
            Column(
                modifier = Modifier.padding(
                    horizontal = contentSpacing,
                    vertical = cardVerticalPadding
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The circular progress indicator is drawn by an extension on the UI state and
                    // sits first in the row, ahead of the text column.
                    calorieTrackerUiState.renderCircularTracker(Modifier)

                    Column(
                        modifier = Modifier
                            .padding(start = contentSpacing),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        BrewAnnotatedText(
                            text = calorieTrackerUiState.caloriesText,
                            style = AppTheme.typography.body,
                            fontWeight = FontWeight.Medium,
                            color = AppTheme.colors.textPrimary,
                        )

                        // A blank subtitle, whether empty or whitespace only, skips both the text
                        // and its top padding, so the calories line stands alone.
                        if (calorieTrackerUiState.subtitle.isNotBlank()) {
                            BrewText(
                                text = calorieTrackerUiState.subtitle,
                                style = AppTheme.typography.body,
                                fontWeight = FontWeight.Medium,
                                color = AppTheme.colors.textPrimary,
                                modifier = Modifier.padding(top = textLineSpacing)
                            )
                        }
                    }

                    // The weighted spacer takes up the remaining row width, which pushes the info
                    // and add buttons to the end edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // The info button passes null and true to the listener. Their meaning lies
                    // with the listener's implementation.
                    TrackerInfoIconButton(
                        onClick = {
                            calorieTrackerListener.onCalorieInfoClick(null, true)
                        }
                    )

                    HorizontalSpace(contentSpacing)

                    AddTrackerIcon(
                        onClick = {
                            calorieTrackerListener.onCalorieTrackerClick(calorieTrackerUiState.trackerKey, calorieTrackerUiState.trackerLabel, "click_plus")
                        }
                    )
                }

                // The divider and macro section appear only when pfcfData is non-null. Its "more"
                // action goes straight to the listener's onCalorieCardPfcfClick through a function
                // reference.
                calorieTrackerUiState.pfcfData?.let { pfcProgressData ->
                    SectionDivider(Modifier.padding(top = contentSpacing))
                    pfcfProgress(
                        pfcProgressData = pfcProgressData,
                        onClickMore = calorieTrackerListener::onCalorieCardPfcfClick,
                        modifier = Modifier.padding(top = contentSpacing)
                    )
                }
            }
        }
    }
}
