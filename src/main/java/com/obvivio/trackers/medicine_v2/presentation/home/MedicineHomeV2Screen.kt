/*
 * Renders the medicine tracker home screen from a HomeUiState, switching between a spinner, an
 * error view with retry, a full-screen empty view, or the scrolling content. In the content case,
 * MedicineHomeContent keeps four remembered overlay slots and passes them as MutableState objects
 * into the LazyListScope builder. Tapping a row or badge writes an item or flag into a slot, and
 * MedicineHomeContent then composes the matching dialog or sheet after the list. Every user action
 * goes to one LogAllMedCallbacks instance, and each overlay resets its own slot after calling
 * back, which closes it. Whether the selected date is in the future decides if the symptom
 * controls can be used.
 */
package com.obvivio.trackers.medicine_v2.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.BrewText
import com.obvivio.brew.AppText
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.buttonSurface
import com.obvivio.trackers.medicine_v2.presentation.home.components.ScrollableCalendarStrip as MedicineCalendarStrip
import com.obvivio.basic.R
import ui.sizes.GapSizes
import medicine.logall.LogAllMedCallbacks
import medicine.ui.MedicineHomeV2UiData
import medicine.ui.MedicineV2UiItem
import medicine.CabinetMedicineCard
import medicine.EmptySymptomCard
import medicineviews.LogAllMedicinesSheet
import medicineviews.MarkMedicineDialog
import medicine.MedicineCard
import medicineviews.MedicineEditDialog
import medicineviews.MedicineTimeDialog
import medicine.SymptomRow

/**
 * Medicine tracker home screen: shows the loading, error, empty or content
 * state for [uiState], including the list body and all sheets/dialogs.
 */
@Composable
fun MedicineHomeV2Screen(
    modifier: Modifier = Modifier,
    uiState: HomeUiState,
    clickListeners: LogAllMedCallbacks
) {
    // Only the Loading and Success branches pass the caller's modifier on; the Empty and Error
    // views build their own fillMaxSize modifier, so sizing or padding from the caller does not
    // reach them.
    when (uiState) {
        is HomeUiState.Loading -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ProgressBar2()
            }
        }
        is HomeUiState.Success -> {
            // Only the unwrapped data goes down; from here on the content never sees the other
            // states.
            MedicineHomeContent(modifier, uiState.data, clickListeners)
        }
        is HomeUiState.Empty -> {
            // Passes a bound reference to the same callback the cabinet section's add button uses,
            // so both entry points lead to one add flow.
            EmptyMedicineView(clickListeners::onAddMedicineClick)
        }
        is HomeUiState.Error -> {
            // The message may be blank; MedicineHomeErrorView then substitutes a generic string
            // resource.
            MedicineHomeErrorView(uiState.message, clickListeners::onRetryClicked)
        }
    }
}

/**
 * Hosts the list and every overlay it can open. Each overlay is driven by a slot: a list row fills
 * it, the dialog is composed while it is non-null or true, and every dialog action clears it
 * again. The slots use plain remember, so they survive recomposition but not a configuration
 * change or leaving the composition.
 */
@Composable
private fun MedicineHomeContent(
    modifier: Modifier,
    uiState: MedicineHomeV2UiData,
    callbacks: LogAllMedCallbacks
) {
    // Filled by a card's skipped badge; read by MedicineEditDialog.
    val itemToEdit = remember { mutableStateOf<MedicineV2UiItem?>(null) }
    // Filled by a card's taken badge; read by MedicineTimeDialog.
    val itemToSetTime = remember { mutableStateOf<MedicineV2UiItem?>(null) }
    // Filled by a card's onSkip action; read by MarkMedicineDialog.
    val itemToMarkUnconditionally = remember { mutableStateOf<MedicineV2UiItem?>(null) }
    // Set to true by the log-all badge in the header row; reset when the sheet is dismissed or
    // confirmed.
    val showLogAllSheet = remember { mutableStateOf(false) }

    // True for today and past days. For example, when a future day is picked this becomes false,
    // the add-symptom button is dimmed and not clickable, and the symptom rows and empty symptom
    // card get enabled = false.
    val isPastOrCurrentDate = !uiState.isFutureDateSelected

    // The overlays are composed after this list, not inside a lazy item, so an open dialog is not
    // disposed when the row that opened it scrolls out of composition.
    LazyColumn(modifier = modifier.fillMaxSize()) {
        buildMedicineList(
            uiState,
            callbacks,
            itemToEdit,
            itemToSetTime,
            itemToMarkUnconditionally,
            showLogAllSheet,
            isPastOrCurrentDate
        )
    }

    // onEdit only closes the dialog, while onDelete forwards the captured item to onDoneClicked
    // before clearing the slot. The callback therefore always receives the item, never null.
    itemToEdit.value?.let { item ->
        MedicineEditDialog(
            medicine = item,
            onEdit = { itemToEdit.value = null },
            onDelete = {
                callbacks.onDoneClicked(item)
                itemToEdit.value = null
            }
        )
    }

    // Save and date change both forward the item first and then close the dialog. A date change
    // passes the item together with the new date from the dialog.
    itemToSetTime.value?.let { item ->
        MedicineTimeDialog(
            medicine = item,
            onDismiss = { itemToSetTime.value = null },
            onSave = {
                callbacks.onSaveClicked(item)
                itemToSetTime.value = null
            },
            onDateChanged = { newDate ->
                callbacks.onDateChanged(item, newDate)
                itemToSetTime.value = null
            }
        )
    }

    // Confirming goes through onMedicineToggled, the same callback a card's onTaken uses, so
    // confirmed marks share that path.
    itemToMarkUnconditionally.value?.let { item ->
        MarkMedicineDialog(
            medicine = item,
            onDismiss = { itemToMarkUnconditionally.value = null },
            onConfirm = {
                callbacks.onMedicineToggled(item)
                itemToMarkUnconditionally.value = null
            }
        )
    }

    if (showLogAllSheet.value) {
        // Recomputed on each recomposition while the sheet is open. If today has three medicines
        // and one is taken, the sheet lists two. If todayMeds changes after the onRefresh call
        // made by the badge, the sheet's list follows it.
        val availableForLogAll = uiState.todayMeds.filter { !it.isTaken }
        // Only the subset chosen in the sheet reaches onItemsLoaded, and the sheet closes right
        // after.
        LogAllMedicinesSheet(
            items = availableForLogAll,
            onDismiss = { showLogAllSheet.value = false },
            onConfirmBatch = { selectedBatch ->
                callbacks.onItemsLoaded(selectedBatch)
                showLogAllSheet.value = false
            }
        )
    }
}

/**
 * Builds the lazy list body. [showLogAllSheet] is set to true when the
 * log-all badge in the header row is tapped.
 */
private fun LazyListScope.buildMedicineList(
    uiState: MedicineHomeV2UiData,
    callbacks: LogAllMedCallbacks,
    itemToEdit: MutableState<MedicineV2UiItem?>,
    itemToSetTime: MutableState<MedicineV2UiItem?>,
    itemToMarkUnconditionally: MutableState<MedicineV2UiItem?>,
    showLogAllSheet: MutableState<Boolean>,
    isPastOrCurrentDate: Boolean
) {
    // Content Area
    // Medicine Calendar Strip
    item {
        // The strip only reports the tapped day; the highlighted day and the rows below change
        // only when a new uiState arrives from outside.
        MedicineCalendarStrip(
            days = uiState.weekDays,
            onDaySelected = callbacks::onDaySelected
        )
    }

    item {
        // The header text takes the remaining width through weight(1f), which keeps the badge
        // pushed to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.screenPadding, vertical = GapSizes.itemGap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Header
            BrewText(
                text = uiState.headerText,
                modifier = Modifier.weight(1f),
                style = AppTheme.typography.sectionTitle,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeights.semiBold
            )

            // Log-all badge, shown while some of today's medicines are not taken
            if (uiState.todayMeds.any { !it.isTaken }) {
                // Read inside the condition, so the resource is only looked up when the badge is
                // actually shown.
                val logAllMedicines = stringResource(R.string.logAllMedicines)
                BrewText(
                    text = logAllMedicines,
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(AppTheme.colors.primary.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                        .clickable {
                            // The refresh request fires before the sheet flag is set, in the same
                            // click. The sheet therefore opens on the current data, and any
                            // refreshed data reaches it through recomposition.
                            callbacks.onRefresh()
                            showLogAllSheet.value = true
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.primary,
                    fontWeight = AppTheme.fontWeights.semiBold
                )
            }
        }
    }

    // Medicine List
    if (uiState.todayMeds.isEmpty()) {
        // Shown in place of the cards when today has no medicines. The header row above is still
        // emitted, so the list itself is never empty.
        item {
            AppText(
                text = stringResource(R.string.sectionTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
                style = AppTheme.typography.bodyLarge,
                color = AppTheme.colors.primaryText
            )
        }
    } else {
        // The items are keyed by index only, and each card captures its item for its callbacks.
        // Reordering todayMeds therefore shifts the per-index item state.
        items(uiState.todayMeds.size) { index ->
            val item = uiState.todayMeds[index]
            // A direct tap toggles right away, while the two badges and the skip action only fill
            // a slot in MedicineHomeContent, which then opens the matching dialog.
            MedicineCard(
                item = item,
                onTaken = { callbacks.onMedicineToggled(item) },
                onSkippedBadgeClick = { itemToEdit.value = item },
                onTakenBadgeClick = { itemToSetTime.value = item },
                onSkip = { itemToMarkUnconditionally.value = item }
            )
        }
    }

    // Symptom Section
    item {
        // The spacers sit inside the same item as the symptoms header, so the gap scrolls together
        // with the header.
        Spacer(Modifier.height(GapSizes.itemGap))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.screenPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            BrewText(
                text = stringResource(R.string.symptomsTitle),
                style = AppTheme.typography.sectionTitle,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeights.semiBold,
                modifier = Modifier.weight(1f)
            )

            // Add-symptom button, dimmed for future dates
            val addLabel = stringResource(R.string.addSymptom)
            // When the date is allowed, takeIf yields the full accent color; otherwise it yields
            // null and the elvis operator picks a half-alpha copy. The background likewise drops
            // from 0.1 to 0.05 alpha, and clickable(enabled = false) ignores taps.
            BrewText(
                text = addLabel,
                style = AppTheme.typography.body,
                color = accentColor.takeIf { isPastOrCurrentDate } ?: accentColor.copy(alpha = 0.5f),
                fontWeight = AppTheme.fontWeights.semiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(accentColor.copy(alpha = if (isPastOrCurrentDate) 0.1f else 0.05f), RoundedCornerShape(16.dp))
                    .clickable(enabled = isPastOrCurrentDate) { callbacks.onAddSymptomClick() }
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }
        Spacer(Modifier.height(GapSizes.headerGap))
    }

    // The empty-state card receives the same date gate as the button, so a future day cannot add a
    // symptom from either control.
    if (uiState.loggedSymptoms.isEmpty()) {
        item {
            EmptySymptomCard(
                onAddSymptomClick = { callbacks.onAddSymptomClick() },
                enabled = isPastOrCurrentDate
            )
        }
    } else {
        // Uses the same index-based pattern as the medicine cards. Each row forwards its own
        // symptom and is disabled on future dates.
        items(uiState.loggedSymptoms.size) { index ->
            val symptom = uiState.loggedSymptoms[index]
            SymptomRow(
                symptom = symptom,
                onClick = { callbacks.onSymptomSelected(symptom) },
                enabled = isPastOrCurrentDate
            )
        }
    }

    // Cabinet Section
    item {
        Spacer(Modifier.height(GapSizes.sectionGap))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.screenPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // Counts medicines that are not yet complete. For example, four medicines with one
                // complete gives 3. The value feeds both the visibility check and the formatted
                // caption.
                val activeMedicinesCount = uiState.allMedicines.count { !it.isComplete }

                BrewText(
                    text = stringResource(R.string.cabinetTitle),
                    style = AppTheme.typography.sectionTitle,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = AppTheme.fontWeights.semiBold
                )

                // The caption is left out entirely when the count is zero, instead of showing a
                // zero count.
                if (activeMedicinesCount > 0) {
                    BrewText(
                        text = stringResource(R.string.activeMedicinesCount, activeMedicinesCount),
                        style = AppTheme.typography.caption,
                        color = AppTheme.colors.textSecondary
                    )
                }
            }

            // Add-medicine button
            BrewText(
                text = stringResource(R.string.addMedicine),
                style = AppTheme.typography.body,
                color = accentColor,
                fontWeight = AppTheme.fontWeights.semiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(accentColor.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                    .clickable(onClick = callbacks::onAddMedicineClick)
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }
        // Sits inside the header item, so the gap before the chips scrolls with the cabinet
        // header.
        Spacer(Modifier.height(GapSizes.headerGap))
    }

    // Cabinet Chips Row
    if (uiState.allMedicines.isNotEmpty()) {
        item {
            // The chip row scrolls sideways inside the vertically scrolling LazyColumn, so the two
            // scroll directions do not compete.
            val scrollState = rememberScrollState()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(scrollState)
                    .padding(horizontal = GapSizes.screenPadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every medicine is composed at once, completed ones included, because this is a
                // plain forEach and not a lazy row. A card's body tap goes to onTrackerSelected,
                // and its talk-to-Rx action goes to onTrackerDeselected.
                uiState.allMedicines.forEach { item ->
                    CabinetMedicineCard(
                        item = item,
                        onClick = { callbacks.onTrackerSelected(item) },
                        onTalkToRxClick = { callbacks.onTrackerDeselected(item) }
                    )
                }
            }
        }
    } else {
        // Shown when the cabinet has no medicines. It uses the same title and subtitle strings as
        // the full-screen EmptyMedicineView.
        item { CabinetEmptyStateCard() }
    }

    // Adds a final gap so the last row is not flush with the bottom of the list.
    item { Spacer(modifier = Modifier.height(GapSizes.size32)) }
}

/**
 * Modifier order matters here. The first padding makes an outer horizontal margin, clip and
 * background then paint the inset area, and the last padding insets the text inside the card.
 */
@Composable
private fun CabinetEmptyStateCard() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.screenPadding)
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        val title = stringResource(R.string.emptyMedicinesTitle)
        BrewText(
            text = title,
            style = AppTheme.typography.cardTitle,
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeights.semiBold
        )
        Spacer(Modifier.height(GapSizes.headerGap))
        val subtitle = stringResource(R.string.emptyMedicinesSubtitle)
        BrewText(
            text = subtitle,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Used for HomeUiState.Empty, where the calendar, symptoms and cabinet are all hidden. Only the
 * add label reacts to taps.
 */
@Composable
private fun EmptyMedicineView(
    onAddClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(GapSizes.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = stringResource(R.string.emptyMedicinesTitle)
        BrewText(
            text = title,
            style = AppTheme.typography.sectionTitle,
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeights.bold
        )
        Spacer(Modifier.height(GapSizes.itemGap))
        val subtitle = stringResource(R.string.emptyMedicinesSubtitle)
        BrewText(
            text = subtitle,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(GapSizes.itemGap))
        val addLabel = stringResource(R.string.addMedicine)
        BrewText(
            text = addLabel,
            style = AppTheme.typography.sectionTitle,
            color = AppTheme.colors.primary,
            fontWeight = AppTheme.fontWeights.semiBold,
            modifier = Modifier.clickable(onClick = onAddClick)
        )
    }
}

/**
 * Centres the error text above a retry button. Retrying is left entirely to the supplied callback.
 */
@Composable
private fun MedicineHomeErrorView(
    reason: String,
    onRetryClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(GapSizes.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty or whitespace-only reason falls back to the generic error string. Any other
        // text is shown as given.
        val displayMessage = reason.ifBlank { stringResource(R.string.genericError) }
        BrewText(
            text = displayMessage,
            style = AppTheme.typography.cardTitle,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(GapSizes.sectionGap))
        // The label is drawn in fixed white on the theme's primary color, so its contrast depends
        // on that theme color.
        buttonSurface(
            onClick = onRetryClicked,
            shape = RoundedCornerShape(22.dp),
            colors = ButtonDefaults2.buttonColors(
                containerColor = AppTheme.colors.primary
            ),
            content = {
                AppText(
                    text = stringResource(R.string.buttonLabel),
                    style = AppTheme.typography.bodyLarge,
                    fontWeight = AppTheme.fontWeight.semiBold,
                    color = Color.White
                )
            }
        )
    }
}

/**
 * This fixed color is used by both the add-symptom and add-medicine buttons. Because it is not
 * read from AppTheme, it stays the same whatever theme colors are active.
 */
private val accentColor = Color(0xFF2D4739)
