/*
 * Renders the screen for adding, editing or viewing one symptom entry from a TrackSymptomUiData
 * snapshot, and it holds no form values of its own. TrackSymptomMainContent stacks a top bar and
 * the scrolling form built by Content and buildSymptomFields. A bottom bar with the Track button
 * from TrackCTA is drawn over them. Both text fields report through one callback whose Boolean
 * tells a name edit (true) from a treatments edit (false). Date rows report through
 * onDateTimeClick, with true for the start date and false for the end date. The form changes only
 * when the caller passes new data back in.
 */
package com.obvivio.trackers.symptoms.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors
import com.obvivio.brew.AppDivider
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppTextField
import com.obvivio.brew.AppTextFieldDefaults
import com.obvivio.brew.AppIcon
import com.obvivio.brew.Text

import symptoms.ui.SelectIntensityView

import kotlinx.coroutines.delay

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

import app.resources2.DrawableIds
import common.R as CommonR

import app.icons.backArrow
import com.obvivio.trackers.symptoms.ui.TrackSymptomUIData as TrackSymptomUiData
import app.icons.IconSet

import trackers.R

import app.tracking2.AnalyticsLogger

/**
 * Hosts the scrolling form and the focus logic for the name field, forwarding every callback
 * unchanged to buildSymptomFields.
 */
@Composable
private fun Content(
    data: TrackSymptomUiData,
    onUserInputChange: (Boolean, String) -> Unit,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onEndDateClearClick: () -> Unit,
    onIntensitySelected: (SymptomIntensity) -> Unit,
) {
    // Remembered so the requester attached to the name field by buildSymptomFields is the same
    // instance the effect later calls; a fresh one on each recomposition would never be attached.
    val focusRequester = remember { FocusRequester() }
    // Handed down so tapping a date row can clear focus first, dismissing the keyboard before the
    // picker opens.
    val focusManager = LocalFocusManager.current
    // Focus the name field after a short delay when no name has been entered yet
    LaunchedEffect(Unit) {
        // With a Unit key this check runs only on first composition and reads the data from that
        // moment, so a name that is prefilled later does not stop or repeat it.
        if (data.symptomName.isEmpty()) {
            // The wait gives the lazy item holding the name field time to compose and attach the
            // requester before focus is asked for.
            delay(300)
            focusRequester.requestFocus()
        }
    }
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(GapSizes.large),
    ) {
        // All fields go into one lazy item, so they scroll as a single block instead of being
        // composed and recycled one by one.
        buildSymptomFields(
            data = data,
            focusRequester = focusRequester,
            onUserInputChange = onUserInputChange,
            focusManager = focusManager,
            onStartDateClick = onStartDateClick,
            onEndDateClick = onEndDateClick,
            onEndDateClearClick = onEndDateClearClick,
            onIntensitySelected = onIntensitySelected,
        )

        item {
            // Matches the 88.dp minimum height of the bottom bar, which is drawn over this list;
            // without it the end of the treatments field could stay hidden under the Track button.
            Spacer(modifier = Modifier.height(88.dp))
        }
    }
}

/**
 * Adds a single item holding the whole form in a fixed order: heading, name, severity, start date,
 * end date and treatments.
 */
private fun LazyListScope.buildSymptomFields(
    data: TrackSymptomUiData,
    focusRequester: FocusRequester,
    onUserInputChange: (Boolean, String) -> Unit,
    focusManager: FocusManager,
    onStartDateClick: () -> Unit,
    onEndDateClick: () -> Unit,
    onEndDateClearClick: () -> Unit,
    onIntensitySelected: (SymptomIntensity) -> Unit,
) = item {
    Text(
        text = stringResource(R.string.what_are_your_symptoms),
        color = AppTheme.colors.textPrimary,
        fontWeight = AppTheme.fontWeight.bold,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.headline,
    )

    Spacer(modifier = Modifier.height(GapSizes.large))
    Text(
        text = stringResource(R.string.name),
        color = AppTheme.colors.textPrimary,
        fontWeight = AppTheme.fontWeight.medium,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.label,
    )

    Spacer(modifier = Modifier.height(GapSizes.small))
    // When the name is locked, the field is disabled and its background and text switch to the
    // dimmer palette entries.
    AppTextField(
        value = data.symptomName,
        onValueChange = {
            if (data.isNameEditable) {
                // The isNameEditable check above means a locked name is never reported upward,
                // even if a change event reaches this handler.
                onUserInputChange(true, it)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp, max = 56.dp)
            .clip(AppTheme.shapes.medium)
            .background(if (data.isNameEditable) AppColors.palette20 else AppColors.palette22)
            .focusRequester(focusRequester),
        enabled = data.isNameEditable,
        textStyle = AppTheme.typography.body,
        fontWeight = AppTheme.fontWeight.regular,
        placeholder = {
            Text(
                text = stringResource(R.string.enter_symptom_name),
                color = AppColors.palette24,
                style = AppTheme.typography.body,
            )
        },
        singleLine = true,
        colors = AppTextFieldDefaults.colors(
            textColor = if (data.isNameEditable) AppTheme.colors.textPrimary else AppColors.palette24,
            backgroundColor = Color.Transparent,
        ),
    )
    Spacer(modifier = Modifier.height(GapSizes.large))
    Text(
        text = stringResource(R.string.severity),
        color = AppTheme.colors.textPrimary,
        fontWeight = AppTheme.fontWeight.medium,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.label,
    )
    Spacer(modifier = Modifier.height(GapSizes.small))
    // symptomIntensity may be null before a choice is made; TrackCTA treats null as an incomplete
    // form.
    SelectIntensityView(
        onIntensitySelected = { onIntensitySelected.invoke(it) },
        intensity = data.symptomIntensity,
    )
    Spacer(modifier = Modifier.height(GapSizes.large))
    // The start date has no clear action, so the row always shows the arrow icon and its dropdown
    // handler does nothing.
    TimeAndDatePicker(
        title = stringResource(R.string.date),
        value = data.symptomDateAndTime.displayStartDateAndTime,
        showDropdown = false,
        onDropdownClick = {  },
        onTimeClick = {
            focusManager.clearFocus()
            onStartDateClick.invoke()
        },
    )

    Spacer(modifier = Modifier.height(GapSizes.large))
    // With no end date to display, the row reads the still-ongoing text. The close icon appears
    // only when endDateAndTime is non-null, so clearing is offered only for an end date that
    // exists.
    TimeAndDatePicker(
        title = stringResource(R.string.end_date),
        value = data.symptomDateAndTime.displayEndDateAndTime ?: stringResource(R.string.still_ongoing),
        showDropdown = data.symptomDateAndTime.endDateAndTime != null,
        onDropdownClick = { onEndDateClearClick.invoke() },
        onTimeClick = {
            focusManager.clearFocus()
            onEndDateClick.invoke()
        },
    )

    Spacer(modifier = Modifier.height(GapSizes.large))
    Text(
        text = stringResource(R.string.treatments),
        color = AppTheme.colors.textPrimary,
        fontWeight = AppTheme.fontWeight.medium,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.label,
    )
    Spacer(modifier = Modifier.height(GapSizes.small))
    AppTextField(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .clip(AppTheme.shapes.medium)
            .background(AppColors.palette20),
        value = data.treatments,
        onValueChange = {
            onUserInputChange(false, it)
        },
        textStyle = AppTheme.typography.body,
        fontWeight = AppTheme.fontWeight.regular,
        placeholder = {
            if (data.treatments.isEmpty()) {
                // The hint is drawn only while the treatments text is empty.
                Text(
                    text = stringResource(R.string.mention_treatments_you_have_used_for_this_symptom),
                    color = AppColors.palette24,
                    style = AppTheme.typography.body,
                )
            }
        },
        colors = AppTextFieldDefaults.colors(
            textColor = AppTheme.colors.textPrimary,
            backgroundColor = Color.Transparent,
        ),
    )
}

/**
 * A labelled, tappable row that shows a date value and a trailing icon. When showDropdown is true,
 * the icon is a close icon with its own click handler calling onDropdownClick. Otherwise it is an
 * arrow that is not clickable on its own, so taps there reach the row's onTimeClick.
 */
@Composable
private fun TimeAndDatePicker(
    title: String,
    value: String,
    showDropdown: Boolean = false,
    onDropdownClick: () -> Unit,
    onTimeClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.medium,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.label,
        )

        Spacer(modifier = Modifier.height(GapSizes.small))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.medium)
                .heightIn(min = 50.dp)
                .background(AppColors.palette20)
                .clickable { onTimeClick.invoke() }
                .padding(GapSizes.medium),
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = value,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.regular,
                style = AppTheme.typography.body,
            )

            if (showDropdown) {
                // The icon's own clickable takes taps on it, so pressing close clears the end date
                // without also opening the end date picker through the row.
                AppIcon(
                    painter = painterResource(id = DrawableIds.closeIcon),
                    contentDescription = "Dropdown",
                    modifier = Modifier
                        .size(LayoutSizes.icon)
                        .clickable { onDropdownClick.invoke() }
                        .align(Alignment.CenterVertically)
                        .padding(start = GapSizes.small),
                    tint = AppColors.palette24,
                )
            } else {
                AppIcon(
                    painter = painterResource(id = R.drawable.arrowDownIcon),
                    contentDescription = "Dropdown",
                    modifier = Modifier
                        .size(LayoutSizes.icon)
                        .align(Alignment.CenterVertically)
                        .padding(start = GapSizes.small),
                    tint = AppColors.palette24,
                )
            }
        }
    }
}

/**
 * Shows the Track button and enables it only when an intensity is chosen and the name is
 * non-empty. For example, a name of "Headache" with a null intensity draws the grey version, which
 * has no click handler, so onTrackClick cannot fire.
 */
@Composable
private fun TrackCTA(uiData: TrackSymptomUiData, onTrackClick: () -> Unit) {
    if (uiData.symptomIntensity == null || uiData.symptomName.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(AppTheme.shapes.medium)
                .padding(horizontal = GapSizes.large)
                .background(
                    AppColors.palette22,
                    AppTheme.shapes.medium,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                modifier = Modifier.padding(GapSizes.medium),
                text = stringResource(R.string.track),
                color = AppColors.palette24,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.semiBold,
            )
        }
    } else {
        // The active version differs only in its colours and in having a click handler.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(AppTheme.shapes.medium)
                .padding(horizontal = GapSizes.large)
                .background(
                    AppColors.palette17,
                    AppTheme.shapes.medium,
                )
                .clickable {
                    onTrackClick.invoke()
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                modifier = Modifier.padding(GapSizes.medium),
                text = stringResource(R.string.track),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.semiBold,
            )
        }
    }
}

/**
 * The public entry point for the screen. It logs a screen view once, then layers the top bar and
 * form under a bottom bar pinned to the bottom of a full-screen Box.
 */
@Composable
fun TrackSymptomMainContent(
    modifier: Modifier = Modifier,
    data: TrackSymptomUiData,
    onUserInputChange: (Boolean, String) -> Unit,
    onBackClick: () -> Unit,
    onDateTimeClick: (Boolean) -> Unit,
    onEndDateClearClick: () -> Unit,
    onIntensitySelected: (SymptomIntensity) -> Unit,
    onTrackClick: () -> Unit,
) {
    // A Unit key logs the event once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.trackEvent("add_symptom_screen")
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            // Top bar with back button and title
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .heightIn(min = 42.dp)
                    .padding(horizontal = GapSizes.large),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                com.obvivio.brew.AppIcon(
                    imageVector = IconSet.backArrow,
                    contentDescription = "Back",
                    modifier = Modifier
                        .size(LayoutSizes.icon)
                        .clickable { onBackClick.invoke() },
                    tint = AppTheme.colors.textPrimary,
                )
                // Branches are checked in order: the edit flow wins, then an editable name means a
                // new entry, and anything else is read-only details. For example, isEditFlow true
                // with isNameEditable false still gives the edit title.
                val title = when {
                    data.isEditFlow -> stringResource(R.string.edit_symptom)
                    data.isNameEditable -> stringResource(R.string.add_symptom)
                    else -> stringResource(CommonR.string.details)
                }
                Text(
                    modifier = Modifier.padding(horizontal = GapSizes.medium),
                    text = title,
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
                )
            }
            // Content's separate start and end callbacks are folded into onDateTimeClick, passing
            // true for the start date and false for the end date.
            Content(
                data = data,
                onUserInputChange = { stringInput, value ->
                    onUserInputChange(stringInput, value)
                },
                onStartDateClick = { onDateTimeClick.invoke(true) },
                onEndDateClick = { onDateTimeClick.invoke(false) },
                onEndDateClearClick = { onEndDateClearClick.invoke() },
                onIntensitySelected = { onIntensitySelected.invoke(it) },
            )
        }

        // Declared after the Column in the same Box, so it is drawn on top of the scrolling form;
        // the spacer at the end of Content leaves room for it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 88.dp)
                .align(Alignment.BottomCenter)
                .background(AppColors.palette20),
            contentAlignment = Alignment.Center,
        ) {
            // A thin line along the top edge of the bottom bar separates it from the form
            // scrolling underneath.
            AppDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                color = AppColors.palette22,
            )

            // The Track button decides for itself whether to accept taps, based on the same data
            // the form shows.
            TrackCTA(data) { onTrackClick.invoke() }
        }
    }
}
