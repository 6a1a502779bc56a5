/*
 * Renders the meal preferences screen as a toolbar that is always shown, with one body below it
 * chosen from the DataState. Loading and error states show shared views, while success passes the
 * PreferencesUIData to a lazy list of tappable rows. Every user action (back, dismiss or a
 * preference tap) goes to the single NextWeekDietPlanListener passed in, and the screen holds no
 * state of its own.
 */
package com.ixtevo.ai_diet_plan.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.Preference
import app.guide.ui.PreferencesUIData
import app.mealdetails.screens.MealPreferencesComposables
import app.mealdetails.screens.NextWeekDietPlanListener
import app.ui.state2.DataState
import com.obvivio.brew.BrewTheme
import presentation.views.BasicToolBarView
import presentation.views.ErrorView
import presentation.views.LoadingView
import presentation.views.PreferenceView

/**
 * Meal preferences screen composable.
 */
@Composable
fun MealPreferencesScreen(
    uiState: DataState,
    screenListener: NextWeekDietPlanListener
) {
    // Status bar, navigation bar and keyboard insets are all applied, so the toolbar and list stay
    // clear of system bars and of an open keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BasicToolBarView(stringResource(R.string.MEAL_PREFERENCES_TITLE), screenListener::onBackPressed)
        // Only the branch matching the current state renders under the toolbar, and a new uiState
        // swaps it on recomposition.
        when (uiState) {
            is DataState.Loading -> {
                LoadingView()
            }
            is DataState.Error -> {
                // The error view's only action is routed to the listener's onDismiss.
                ErrorView(screenListener::onDismiss)
            }
            is DataState.Success -> {
                PreferencesView(uiState.data, screenListener::onPreferenceChanged)
            }
        }
    }
}

@Composable
private fun PreferencesView(uiData: PreferencesUIData, onPreferenceClick: (Preference) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        buildPreferenceList(uiData, onPreferenceClick)
    }
}

private fun LazyListScope.buildPreferenceList(
    uiData: PreferencesUIData,
    onPreferenceClick: (Preference) -> Unit
) {
    // Each preference becomes one row, and a null value falls back to the default-value string as
    // subtitle. The tap passes the whole Preference back, so the listener knows which one was
    // chosen.
    items(uiData.items) { preference ->
        PreferenceView(
            url = preference.iconUrl,
            title = preference.title,
            subtitle = preference.value ?: stringResource(R.string.DEFAULT_VALUE),
            onClick = { onPreferenceClick(preference) }
        )
    }
    // This trailing item is appended after all rows, even when the list is empty.
    item(content = MealPreferencesComposables.spacerItemLambda)
}
