/*
 * Renders a scrollable meal-change feedback form: a header icon, the title, a chip group with a
 * free-text "other" field, and an error message when one is given. It keeps no state of its own
 * apart from the scroll position. Chip taps and text edits go straight to the
 * MealFeedbackListener, and the caller decides which errorMessage to pass back in.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.ChipUIData
import app.guide.ui.InputFieldUIData
import presentation.views.ChipLayout as chipLayout
import app.mealdetails.screens.ErrorUI
import app.mealdetails.screens.MealFeedbackListener
import com.obvivio.brew.BrewTheme as AppTheme
import kotlinx.collections.immutable.ImmutableList
import viewutils.TextUtils2.isNotEmpty

/**
 *  Shows a title with selectable chips, an "other" input field and an optional error message
 */
@Composable
fun MealChangeFilterView(
    title: String,
    items: ImmutableList<ChipUIData>,
    errorMessage: String?,
    screenListener: MealFeedbackListener,
) {
    // The scroll state is remembered so the position survives recomposition; verticalScroll lets
    // the column scroll when the chips and error run past the available height.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The icon is decorative, so its null contentDescription makes accessibility services skip
        // it.
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = R.drawable.headerIcon),
            contentScale = ContentScale.Inside,
            contentDescription = null,
        )

        Text(
            title,
            style = AppTheme.typography.titleLarge,
            fontWeight = AppTheme.fontWeight.semiBold,
            color = AppTheme.colors.text,
        )
        // Chip selections reach onFeedbackSubmitted and typed text reaches onTextInput through
        // method references, and the input field is labelled with the "other" string resource.
        chipLayout(
            items = items,
            inputFieldUIData = InputFieldUIData.createOther(stringResource(id = R.string.otherLabel)),
            onClick = screenListener::onFeedbackSubmitted,
            onInputChange = screenListener::onTextInput,
        )
        // The error is drawn only when the helper reports the message as not empty; otherwise
        // nothing appears below the chips.
        if (isNotEmpty(errorMessage)) {
            ErrorUI(errorMsg = errorMessage.orEmpty())
        }
    }
}
