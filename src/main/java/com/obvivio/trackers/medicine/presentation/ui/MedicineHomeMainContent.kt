/*
 * Renders the medicine home screen as one lazy column built by LazyListScope extension builders,
 * each turning one UI state into list items. Data flows one way: the caller passes the
 * scheduled-medicine view state, the all-symptoms state and the tracked-symptoms state, and every
 * user action goes to the single SuggestionItemKt listener object. No screen state is kept here
 * beyond each medicine row's popup flag. Items are emitted in a fixed order: the medicine section,
 * the medicines header, the tracked symptoms with their show-more footer, the horizontal symptom
 * picker and a bottom spacer. A no-network error on the tracked-symptoms state replaces both
 * symptom sections with one error item.
 */
package com.obvivio.trackers.medicine.presentation.ui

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues

import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.DropdownMenu
import com.obvivio.brew.DropdownMenuItem
import com.obvivio.brew.text
import com.obvivio.trackers.medicine.presentation.viewmodels.ScheduledMedicineViewModel
import com.obvivio.trackers.symptoms.AllSymptomsUiState
import com.obvivio.trackers.symptoms.SymptomsUiState

import symptoms.ui.LoggedSymptomItem
import symptoms.ui.NoMedicineView
import symptoms.ui.SymptomThumbItem

import medicinehome.MedicineHomeLambdas
import medicinehome.SuggestionItemKt

import com.obvivio.basic.R


import com.obvivio.base_compose.image.BaseAsyncImage

import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Section title in primary color, regular weight and title style; SubHeader below is the smaller
 * variant in secondary color, bold and caption style.
 */
@Composable
private fun Header(modifier: Modifier, label: String) {
    text(
        label, modifier,
        color = BrewTheme.colors.textPrimary(),
        weight = BrewTheme.fontWeight.regular(),
        textAlign = TextAlign.Start,
        typography = BrewTheme.typography.titleStyle()

    )
}

/**
 * Public entry point. It derives one flag from the tracked state and then delegates to the three
 * builders; the order of calls inside the LazyColumn is the order in which items appear on screen.
 */
@Composable
fun MedicineHomeMainContent(
    modifier: Modifier,
    medicineUIState: ScheduledMedicineViewModel.ViewState,
    allSymptomsUIState: AllSymptomsUiState,
    trackedSymptomsUIState: SymptomsUiState,
    clickListeners: SuggestionItemKt
) {

    // True only for a SuccessState whose tracked data yields a non-null, non-empty item list;
    // loading, error and empty lists all give false. The flag decides where the add-symptom link
    // is shown: in the header row below when false, and in the symptoms sub-header when true.
    val hasTrackedMeds = trackedSymptomsUIState.let {
        if (it is SymptomsUiState.SuccessState) {
            it.trackedSymptomsUIData?.items()?.isNotEmpty() == true
        } else {
            false
        }
    }
    // fillMaxSize is chained onto the caller's modifier, so the list takes all the space the
    // parent allows, whatever modifier is passed in.
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // Emitted first so the upcoming-medicine section always sits above the symptoms content.
        medicineUIMainLazyList(medicineUIState, clickListeners)

        item {
            val gap = GapSizes
            Spacer(modifier = Modifier.height(gap.size32))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = gap.size24),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Header(
                    Modifier.weight(1F),
                    stringResource(R.string.medicinesTitle)
                )

                // Shown only when nothing is tracked; otherwise symptomsUIMainLazyList draws its
                // own add link, so only one appears. If tracked items exist but the all-symptoms
                // state is not Success, neither link is drawn.
                if (!hasTrackedMeds) {
                    text(
                        stringResource(R.string.addLabel),
                        Modifier
                            .clickable(onClick = clickListeners::onAddSymptomClick),
                        color = BrewColorPalette.actionColor(),
                        weight = BrewTheme.fontWeight.bold(),
                        textAlign = TextAlign.Center,
                        typography = BrewTheme.typography.labelStyle()
                    )
                }
            }

            Spacer(modifier = Modifier.height(gap.size24))
        }

        // Only an ErrorState flagged noNetwork switches to the shared error item. An ErrorState
        // without that flag falls into the else branch, where the tracked builder emits nothing
        // and the symptom picker is still shown.
        if ((trackedSymptomsUIState is SymptomsUiState.ErrorState) && trackedSymptomsUIState.noNetwork) {
            item(content = MedicineHomeLambdas.errorItem)
        } else {
            // Tracked entries are emitted before the picker so the logged items and their footer
            // sit directly under the header.
            trackedSymptomsUIMainLazyList(
                trackedSymptomsUIState,
                clickListeners
            )
            symptomsUIMainLazyList(
                allSymptomsUIState,
                clickListeners,
                hasTrackedMeds
            )
        }
        // Added after both branches, so the list always ends with the same bottom spacing.
        item(content = MedicineHomeLambdas.bottomSpacer)
    }
}

/**
 * One scheduled-dose row: icon, name and status, time, a log or logged indicator, and an overflow
 * menu. Whether the dose is logged drives the status styling, the indicator and which menu entries
 * appear.
 */
@Composable
private fun MedicineItem(
    modifier: Modifier,
    medicine: MedicineHomeSections.MedicineListItem,
    clickListeners: SuggestionItemKt
) {
    // Popup visibility is local state held by remember, so it belongs to this row's composition
    // and is never reported to the listeners.
    var isMorePopUpVisible by remember { mutableStateOf(false) }
    // A null schedule counts as not logged, so that row shows the tappable log icon and no edit
    // entry, and its delete entry closes the menu without calling the listener.
    val isLogged = medicine.schedule?.medicineLog != null
    val sizes = LayoutSizes
    val gap = GapSizes
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Loads medicine.icon into a 32dp image clipped to a circle.
        BaseAsyncImage(
            model = medicine.icon,
            contentDescription = null,
            modifier = Modifier
                .size(sizes.size32)
                .clip(CircleShape)
        )

        // weight(1F) gives the name and status column all the width left after the fixed-size
        // icon, time and action icons, so long text wraps inside it instead of pushing the icons
        // out of the row.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            text(
                medicine.name,
                Modifier.padding(start = gap.size16),
                color = BrewTheme.colors.textPrimary(),
                weight = BrewTheme.fontWeight.regular(),
                typography = BrewTheme.typography.bodyStyle()
            )
            // Logged doses are muted with secondary color and medium weight; pending doses use the
            // item's own statusColor in bold, so their status color comes from the data.
            val textColor = if (isLogged) BrewTheme.colors.textSecondary() else medicine.statusColor
            val fontWeight =
                if (isLogged) BrewTheme.fontWeight.medium() else BrewTheme.fontWeight.bold()

            text(
                medicine.status,
                Modifier.padding(start = gap.size16),
                color = textColor,
                weight = fontWeight,
                typography = BrewTheme.typography.captionStyle()
            )
        }

        text(
            medicine.time,
            Modifier.padding(horizontal = gap.size8),
            color = BrewTheme.colors.textPrimary(),
            weight = BrewTheme.fontWeight.medium(),
            typography = BrewTheme.typography.captionStyle()
        )

        // A logged dose shows a check icon with no click handler. A pending dose shows a medicine
        // icon whose tap sends the item's id and timestamp to onLogMedicine, the only log call in
        // this file.
        if (isLogged) {
            AppIcon(
                painterResource(R.drawable.checkIcon),
                null,
                Modifier.size(sizes.size24),
                BrewColorPalette.actionColor(),
            )
        } else {
            // clip comes before clickable so the click indication is drawn inside the circle.
            AppIcon(
                painterResource(R.drawable.medicineIcon),
                null,
                Modifier
                    .size(sizes.size24)
                    .clip(CircleShape)
                    .clickable(onClick = { clickListeners.onLogMedicine(medicine.id, medicine.timestamp) }),
                BrewColorPalette.actionColor()
            )
        }
        Spacer(Modifier.width(gap.size6))
        // The more icon and the DropdownMenu share this Box, so the menu is composed next to the
        // icon that opens it.
        Box(contentAlignment = Alignment.TopStart) {
            AppIcon(
                painterResource(R.drawable.moreIcon),
                null,
                Modifier
                    .size(sizes.size24)
                    .clickable(onClick = { isMorePopUpVisible = true }),
                BrewTheme.colors.textPrimary()
            )
            // Dismissing, choosing edit and choosing delete all reset isMorePopUpVisible, so the
            // menu closes after every outcome.
            DropdownMenu(
                expanded = isMorePopUpVisible,
                onDismissRequest = { isMorePopUpVisible = false },
                modifier = Modifier
                    .padding(gap.size6)
                    .shadow(2.dp)
            ) {
                // Edit appears only for logged doses; it closes the menu and then calls
                // onEditMedicine with the schedule.
                if (isLogged) {
                    DropdownMenuItem(
                        onClick = {
                            isMorePopUpVisible = false
                            medicine.schedule?.let { clickListeners.onEditMedicine(it) }
                        },
                        modifier = Modifier,
                        content = MedicineHomeLambdas.editMenuContent
                    )
                }
                // Delete is offered in both states. It calls onDeleteMedicine before closing, and
                // it still closes when schedule is null and no call is made.
                DropdownMenuItem(
                    onClick = {
                        medicine.schedule?.let { clickListeners.onDeleteMedicine(it) }
                        isMorePopUpVisible = false
                    },
                    modifier = Modifier,
                    content = MedicineHomeLambdas.deleteMenuContent
                )
            }
        }
    }
}

/**
 * Footer row for the tracked-symptoms list. Both forms share a layout, a 40dp circular badge plus
 * a label in a row at least 42dp tall, and both send taps to onMoreClick. isExpanded picks the
 * badge and label strings, and remainingMedicines is used only in the collapsed form's count text.
 */
@Composable
private fun MoreItemBox(isExpanded: Boolean, remainingMedicines: Int, onMoreClick: () -> Unit) {
    val gap = GapSizes
    val sizes = LayoutSizes

    if (isExpanded) {
        // Wraps onMoreClick unchanged, so collapsing uses the same callback as expanding; the form
        // flips only when the caller passes a different isExpanded.
        val onCancelClick = {
            onMoreClick()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp)
                .clickable(onClick = onCancelClick)
                .padding(horizontal = gap.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(sizes.size40)
                    .background(color = BrewColorPalette.surfaceColor(), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                text(
                    stringResource(R.string.deleteLabel),
                    color = BrewColorPalette.actionColor(),
                    weight = BrewTheme.fontWeight.regular(),
                    textAlign = TextAlign.Center,
                    typography = BrewTheme.typography.titleStyle()
                )
            }
            text(
                stringResource(R.string.cancelLabel),
                Modifier.padding(horizontal = gap.size16),
                color = BrewColorPalette.actionColor(),
                weight = BrewTheme.fontWeight.regular(),
                textAlign = TextAlign.Center,
                typography = BrewTheme.typography.titleStyle()
            )
        }
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp)
                .clickable(onClick = {
                    onMoreClick()
                })
                .padding(horizontal = gap.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(sizes.size40)
                    .background(color = BrewColorPalette.surfaceColor(), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                text(
                    stringResource(R.string.moreBadgeLabel),
                    color = BrewColorPalette.actionColor(),
                    weight = BrewTheme.fontWeight.regular(),
                    textAlign = TextAlign.Center,
                    typography = BrewTheme.typography.titleStyle()
                )
            }
            // remainingMedicines is the format argument of showMoreCount, so a remainingCount() of
            // 3 reaches the string as 3.
            text(
                stringResource(R.string.showMoreCount, remainingMedicines),
                modifier = Modifier.padding(horizontal = gap.size16),
                color = BrewColorPalette.actionColor(),
                weight = BrewTheme.fontWeight.regular(),
                textAlign = TextAlign.Center,
                typography = BrewTheme.typography.titleStyle()
            )
        }
    }
}

/**
 * Placeholder row for a Success state whose todayMeds list is empty. The NoMedicineAdded state
 * shows NoMedicineView instead.
 */
@Composable
private fun NoMedicineToday() {
    val gap = GapSizes
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = gap.size24),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(
            painterResource(R.drawable.emptyIcon),
            null,
            Modifier.size(LayoutSizes.size24),
            Color.Unspecified
        )

        text(
            label = stringResource(R.string.noMedicineMessage),
            modifier = Modifier.padding(horizontal = gap.size16),
            color = BrewTheme.colors.textSecondary(),
            weight = BrewTheme.fontWeight.regular(),
            textAlign = TextAlign.Center,
            typography = BrewTheme.typography.labelStyle()
        )
    }
}

/**
 * Used both for group labels inside todayMeds and for the symptoms section title.
 */
@Composable
private fun SubHeader(modifier: Modifier, label: String) {
    text(
        label, modifier,
        color = BrewTheme.colors.textSecondary(),
        weight = BrewTheme.fontWeight.bold(),
        textAlign = TextAlign.Start,
        typography = BrewTheme.typography.captionStyle()

    )
}

/**
 * Builds the medicine section. The upcoming header with its add-medicine link is emitted for every
 * state except NoMedicineAdded, so it already shows while loading; the when below then adds the
 * items for each state.
 */
private fun LazyListScope.medicineUIMainLazyList(
    medicineUIState: ScheduledMedicineViewModel.ViewState,
    clickListeners: SuggestionItemKt
) {
    if (medicineUIState !is ScheduledMedicineViewModel.ViewState.NoMedicineAdded) {
        item {
            val gap = GapSizes
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = gap.size24, vertical = gap.size16),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                text(
                    stringResource(R.string.upcomingTitle),
                    Modifier.weight(1F),
                    color = BrewTheme.colors.textPrimary(),
                    weight = BrewTheme.fontWeight.regular(),
                    textAlign = TextAlign.Start,
                    typography = BrewTheme.typography.titleStyle()
                )

                text(
                    stringResource(R.string.addLabel),
                    Modifier.clickable(onClick = clickListeners::onAddMedicineClick),
                    color = BrewColorPalette.actionColor(),
                    weight = BrewTheme.fontWeight.bold(),
                    textAlign = TextAlign.Center,
                    typography = BrewTheme.typography.labelStyle()
                )
            }
            // The 3dp divider sits under the header row inside the same list item, so both scroll
            // together.
            AppDivider(thickness = 3.dp)
        }
    }

    when (medicineUIState) {
        is ScheduledMedicineViewModel.ViewState.NoMedicineAdded -> {
            // With no medicine added, only the empty-state view is shown, and its tap goes to
            // onNoMedicineClick; no header or divider comes before it.
            item { NoMedicineView(onClick = clickListeners::onNoMedicineClick) }
        }

        // Loading adds nothing beyond the header emitted above.
        ScheduledMedicineViewModel.ViewState.Loading -> {}
        is ScheduledMedicineViewModel.ViewState.Success -> {
            item {
                val gap = GapSizes
                // The header label comes from the data rather than from a string resource.
                Header(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = gap.size24, vertical = gap.size16),
                    label = medicineUIState.medicineUIData.header
                )
            }
            val todayMeds = medicineUIState.medicineUIData.todayMeds
            if (todayMeds.isEmpty()) {
                item { NoMedicineToday() }
            } else {
                // todayMeds is a flat list that mixes group labels and doses, and isHeader picks
                // the row type. For example, a label followed by doses A and B yields three items:
                // a SubHeader showing the label's name, then two MedicineItem rows.
                items(todayMeds.size) {
                    val gap = GapSizes
                    val item = medicineUIState.medicineUIData.todayMeds[it]
                    if (item.isHeader) {
                        SubHeader(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = gap.size24, vertical = gap.size8),
                            label = item.name
                        )
                    } else {
                        MedicineItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = gap.size24, vertical = gap.size8),
                            medicine = item,
                            clickListeners = clickListeners
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the horizontal picker of all symptoms. Error and Loading emit nothing, so the section
 * simply disappears; only Success adds items. showHeader receives hasTrackedMeds from the caller
 * and decides whether the symptoms sub-header and its add link come first.
 */
private fun LazyListScope.symptomsUIMainLazyList(
    allSymptomsUIState: AllSymptomsUiState,
    clickListeners: SuggestionItemKt,
    showHeader: Boolean
) {

    when (allSymptomsUIState) {
        is AllSymptomsUiState.Error, AllSymptomsUiState.Loading -> {}
        is AllSymptomsUiState.Success -> {
            allSymptomsUIState.let { symptoms ->
                if (showHeader) {
                    item {
                        val gap = GapSizes
                        Spacer(modifier = Modifier.height(gap.size32))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = gap.size24),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SubHeader(
                                modifier = Modifier.weight(1F),
                                label = stringResource(R.string.symptomsTitle)
                            )

                            text(
                                stringResource(R.string.addLabel),
                                Modifier.clickable(onClick = clickListeners::onAddSymptomClick),
                                color = BrewColorPalette.actionColor(),
                                weight = BrewTheme.fontWeight.bold(),
                                textAlign = TextAlign.Center,
                                typography = BrewTheme.typography.labelStyle()
                            )
                        }

                        Spacer(modifier = Modifier.height(gap.size16))
                    }
                }
                // This list supplies both the count and the per-index lookup of the row's items.
                val immutableList = symptoms.data.data
                // The whole picker is one item of the outer LazyColumn holding its own LazyRow,
                // which scrolls sideways on its own.
                item {
                    val gap = GapSizes
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = gap.size16)
                            // widen the row by 32dp beyond the incoming max width
                            .layout { measurable, constraints ->
                                val placeable = measurable.measure(
                                    constraints.copy(
                                        maxWidth = constraints.maxWidth + 32.dp.roundToPx()
                                    )
                                )
                                // The horizontal 16dp padding before this modifier cuts the
                                // incoming max width by 32dp, and adding 32dp back measures the
                                // row at the width the item had before padding. For example, a
                                // 360dp item leaves 328dp here, and the row is measured with up to
                                // 360dp. The layout reports the row's measured size and places it
                                // at its own origin.
                                layout(placeable.width, placeable.height) {
                                    placeable.place(0, 0)
                                }
                            },
                        contentPadding = PaddingValues(horizontal = gap.size24),
                        horizontalArrangement = Arrangement.spacedBy(gap.size24)
                    ) {
                        // The 24dp contentPadding insets the first and last thumbnails, and
                        // spacedBy puts 24dp between neighbours; taps go to onSymptomClick.
                        items(count = immutableList.size) {
                            val symptom = immutableList[it]
                            SymptomThumbItem(
                                Modifier,
                                symptom = symptom,
                                onItemClick = clickListeners::onSymptomClick
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the tracked-symptoms entries. ErrorState emits nothing here because the caller already
 * handles the no-network case. LoadingState shows the shared loading item. SuccessState emits the
 * title, the logged items and, when more remain, the MoreItemBox footer.
 */
private fun LazyListScope.trackedSymptomsUIMainLazyList(
    trackedSymptomsUIState: SymptomsUiState,
    clickListeners: SuggestionItemKt
) {
    when (trackedSymptomsUIState) {
        is SymptomsUiState.ErrorState -> {}
        SymptomsUiState.LoadingState -> {
            item(content = MedicineHomeLambdas.loadingItem)
        }

        is SymptomsUiState.SuccessState -> {
            val trackedData = trackedSymptomsUIState.trackedSymptomsUIData
            val loggedItems = trackedData.items()
            // A null item list skips the title and the entries. A non-null empty list still emits
            // the title, even though hasTrackedMeds is false for it.
            if (loggedItems != null) {
                item(content = MedicineHomeLambdas.trackedSymptomsTitle)
                items(count = loggedItems.size) {
                    val gap = GapSizes
                    val uiData = loggedItems[it]
                    // Each entry is preceded by its own 16dp spacer inside the same item, so the
                    // gap scrolls with the entry.
                    Spacer(
                        modifier = Modifier.height(gap.size16)
                    )

                    // Edit and delete are passed as function references to the listener;
                    // LoggedSymptomItem takes the delete handler before the edit handler.
                    val onEditClick = clickListeners::onEditTrackedSymptom
                    val onDeleteClick = clickListeners::onDeleteTrackedSymptom

                    LoggedSymptomItem(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = gap.size24),
                        uiData,
                        onDeleteClick,
                        onEditClick
                    )
                }
            }

            // The footer depends only on remainingCount() being above zero, whether or not items()
            // is null.
            if (trackedData.remainingCount() > 0) {
                item {
                    val gap = GapSizes
                    Spacer(
                        modifier = Modifier.height(gap.size8)
                    )

                    val show = (trackedSymptomsUIState as SymptomsUiState.SuccessState)

                    // showAll() selects the expanded or collapsed form of MoreItemBox, and
                    // remainingCount() supplies the count. A tap calls onShowMoreTrackedSymptoms,
                    // and the shown form changes only when a new state with a different showAll()
                    // value is passed in.
                    val isMoreShown = show.trackedSymptomsUIData.showAll()
                    val remainingMedicine = show.trackedSymptomsUIData.remainingCount()
                    val onMoreClick = clickListeners::onShowMoreTrackedSymptoms

                    MoreItemBox(isMoreShown, remainingMedicine, onMoreClick)

                    Spacer(
                        modifier = Modifier.height(gap.size8)
                    )
                }
            }
        }
    }
}
