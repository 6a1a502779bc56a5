/*
 * Renders a two-phase symptom logging screen with Jetpack Compose. The caller owns the symptom
 * list, the notes text and the submitting flag, and hears of every change through callbacks; the
 * screen itself keeps only the current step, the search text and which panels are open. In the
 * normal flow the user first picks symptoms from preset cards or a filterable list. The primary
 * button then moves to a second step, where each distinct selected symptom gets a severity of 1 to
 * 3 before onConfirm is called. When isSeverityStep is true, a single-symptom severity form for
 * the first selected item is shown instead, built from the same private cards, selector, chip and
 * guide dialog defined below.
 */
package com.obvivio.trackers.medicine_v2.presentation.symptoms

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.resources2.DrawableIds
import com.obvivio.brew.Button as AppButton
import com.obvivio.brew.AppIcon
import com.obvivio.brew.outlinedButtonCustom as AppSecondaryButton
import com.obvivio.brew.AppText
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ButtonDefaults
import ui.sizes.GapSizes
import kotlinx.collections.immutable.ImmutableList
import symptoms.ui.SymptomColors
import com.obvivio.basic.R

/**
 * Built once, when the file's top-level values are initialised, so every composition reuses the
 * same list. Each option keeps a display label separate from the lookupName, and only the
 * lookupName is matched against SymptomItem names further down.
 */
private val quickSymptomPresets = QuickSymptomPreset.all().map { preset ->
    QuickSymptomOption(label = preset.label, lookupName = preset.lookupName)
}

/**
 * Maps each definition's symptomName to its description; if two definitions share a name,
 * associate keeps the last one. The screen itself never reads this map: it is only exposed through
 * symptomDescriptionsMap at the end of the file.
 */
private val symptomDescriptions = SymptomDefinition.all().associate { it.symptomName to it.description }

/**
 * Holds no copy of the symptom data: the list, notes and isSubmitting come from the caller and
 * change only through the callbacks, so a tap shows its effect only after the caller passes
 * updated values back in. onSearchChanged is only ever called with an empty string, after a custom
 * symptom is added from the search field; typing in the search field updates local state only.
 */
@Composable
fun LogSymptomsV2Screen(
    searchQuery: String,
    symptoms: ImmutableList<SymptomItem>,
    additionalNotes: String,
    isSubmitting: Boolean,
    isSeverityStep: Boolean = false,
    onSearchChanged: (String) -> Unit,
    onCustomSymptomAdded: (String) -> Unit,
    onSymptomToggled: (String) -> Unit,
    onIntensitySelected: (String, Int) -> Unit,
    onNotesChanged: (String) -> Unit,
    onClearAll: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Plain remember, so after a configuration change or process recreation the expanded list and
    // the guide dialog start closed again, unlike the saveable step and search text.
    var isAdditionalNotesExpanded by remember { mutableStateOf(false) }
    // Drives the SeverityGuideDialog at the bottom of this function; both guide pills set it to
    // true, and the dialog's dismiss sets it back to false.
    var showSeverityGuide by remember { mutableStateOf(false) }
    // 1 = pick symptoms, 2 = rate severity of the picked ones
    var step by rememberSaveable(isSeverityStep) { mutableStateOf(1) }
    // Seeded from searchQuery only on first composition and owned here afterwards, so later values
    // of the searchQuery parameter are not picked up. The step above is keyed on isSeverityStep,
    // so when that flag changes the saved step is discarded and starts again at 1.
    var localSearchQuery by rememberSaveable { mutableStateOf(searchQuery) }
    // Shared by both LazyColumn branches; only one branch is composed at a time, so this one state
    // object tracks whichever list is showing.
    val listState = rememberLazyListState()
    // System back goes from step 2 to step 1 instead of leaving the screen. On step 1, and in the
    // pushed severity layout, the handler is disabled and back is left to whatever handles it
    // beneath.
    BackHandler(enabled = !isSeverityStep && step == 2) { step = 1 }

    // Case-insensitive prefix match on the local query, not a substring search: "he" keeps
    // "Headache" but drops "Chest pain". A blank query, whether empty or only spaces, keeps the
    // whole list.
    val filteredSymptoms =
        if (localSearchQuery.isBlank()) symptoms
        else symptoms.filter { it.name.startsWith(localSearchQuery, ignoreCase = true) }

    // Deduplicates the selected items by trimmed, lower-cased name and keeps the first in list
    // order. If " Nausea" and "nausea" are both selected, only the first gets a severity card, is
    // counted in the header and is checked for a severity in canConfirm.
    val selectedSymptoms = symptoms.filter { it.isSelected }.distinctBy { it.name.trim().lowercase() }

    // Each branch gives its LazyColumn weight(1f), so the list takes the height left over and the
    // button beneath stays pinned to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = GapSizes.size24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(GapSizes.size16))

        // The isSeverityStep flag selects a separate single-symptom layout; the internal step
        // value is not consulted anywhere in this branch.
        if (isSeverityStep) {
            // ── Pushed severity step ──────────────────────────────────────
            val pushedItem = selectedSymptoms.firstOrNull() ?: return@Column
            // If nothing is selected, the return above exits the Column lambda early and leaves
            // only the top spacer, with no list and no button. Otherwise only the first distinct
            // selected symptom is rated here, and any other selections are left untouched.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
            ) {
                // Header card with the symptom name, plus its description underneath only when the
                // description has non-blank text.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                AppTheme.colors.primary.copy(alpha = 0.06f),
                                RoundedCornerShape(16.dp),
                            )
                            .padding(GapSizes.size16),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        AppText(
                            text = pushedItem.name,
                            color = AppTheme.colors.onSurface,
                            style = AppTheme.typography.title,
                            fontWeight = AppTheme.fontWeight.medium,
                        )
                        if (pushedItem.description.isNotBlank()) {
                            Spacer(modifier = Modifier.height(4.dp))
                            AppText(
                                text = pushedItem.description,
                                color = AppTheme.colors.onSurfaceVariant,
                                style = AppTheme.typography.bodySmall,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(GapSizes.size32))
                }

                item {
                    // The weight(1f) label takes the free width, which pushes the guide pill to
                    // the end of the row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AppText(
                            text = stringResource(R.string.severityLabel),
                            color = AppTheme.colors.onSurface,
                            style = AppTheme.typography.body,
                            fontWeight = AppTheme.fontWeight.regular,
                            modifier = Modifier.weight(1f),
                        )
                        // Only sets the local flag; the dialog itself is composed after the
                        // Column, at the bottom of this function.
                        SeverityGuidePill(onClick = { showSeverityGuide = true })
                    }
                    Spacer(modifier = Modifier.height(GapSizes.size16))

                    // Tapping a level reports the symptom name and the level (1, 2 or 3) to the
                    // caller. The highlight moves only once the caller passes back an item whose
                    // severity has changed.
                    SelectedSymptomSeverityCard(
                        label = pushedItem.name,
                        severity = pushedItem.severity,
                        onSeveritySelected = { severity ->
                            onIntensitySelected(pushedItem.name, severity)
                        },
                    )
                    Spacer(modifier = Modifier.height(GapSizes.size32))
                }

                item {
                    AppText(
                        text = stringResource(R.string.customSymptomsTitle),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.body,
                        fontWeight = AppTheme.fontWeight.regular,
                    )
                    Spacer(modifier = Modifier.height(GapSizes.size8))
                    // Bound directly to additionalNotes and onNotesChanged, so every keystroke
                    // round-trips through the caller before the field shows it.
                    AppTextField(
                        value = additionalNotes,
                        onValueChange = onNotesChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(120.dp)
                            .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(12.dp)),
                        textStyle = AppTheme.typography.body,
                        placeholder = {
                            AppText(
                                text = stringResource(R.string.notesPlaceholder),
                                color = AppTheme.colors.onSurfaceVariant,
                                style = AppTheme.typography.body,
                            )
                        },
                    )
                    Spacer(modifier = Modifier.height(GapSizes.size32))
                }
            }
            // Enabled only once the pushed symptom has a severity and no submission is running;
            // while severity is null the button stays disabled. imePadding keeps the button above
            // the on-screen keyboard while the notes field has focus.
            AppButton(
                onClick = onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .height(48.dp),
                enabled = pushedItem.severity != null && !isSubmitting,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primary,
                    disabledContainerColor = AppTheme.colors.primary.copy(alpha = 0.4f),
                ),
            ) {
                AppText(
                    text = if (isSubmitting) stringResource(R.string.saveLabel)
                    else stringResource(R.string.skipLabel),
                    color = Color.White,
                    style = AppTheme.typography.button,
                    fontWeight = AppTheme.fontWeight.medium,
                )
            }
            Spacer(modifier = Modifier.height(GapSizes.size32))
        } else {
            // ── Step 1 and Step 2 ─────────────────────────────────────────
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
            ) {
                // Header shared by both steps; the title and subtitle strings switch on the value
                // of step.
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            AppText(
                                text = if (step == 1) stringResource(R.string.stepOneTitle) else stringResource(R.string.stepTwoTitle),
                                color = AppTheme.colors.onSurface,
                                style = AppTheme.typography.title,
                                fontWeight = AppTheme.fontWeight.medium,
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            AppText(
                                text = if (step == 1) stringResource(R.string.stepOneSubtitle) else stringResource(R.string.stepTwoSubtitle),
                                color = AppTheme.colors.onSurfaceVariant,
                                style = AppTheme.typography.bodySmall,
                            )
                        }
                        // The guide pill appears only on step 2, and only while at least one
                        // distinct symptom is selected.
                        if (step == 2 && selectedSymptoms.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(GapSizes.size6))
                            SeverityGuidePill(onClick = { showSeverityGuide = true })
                        }
                    }
                    // The count comes from the deduplicated list, so two selected items that
                    // differ only in case or outer spaces count once.
                    if (step == 1 && selectedSymptoms.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(GapSizes.size6))
                        AppText(
                            text = stringResource(R.string.selectedCountFormat, selectedSymptoms.size),
                            color = AppTheme.colors.primary,
                            style = AppTheme.typography.caption,
                            fontWeight = AppTheme.fontWeight.regular,
                        )
                    }
                    Spacer(modifier = Modifier.height(GapSizes.size16))
                }

                // Step 1 body: preset cards in rows of two, a chip that expands the search, and,
                // when expanded, the search field with the filterable symptom list or its empty
                // state.
                if (step == 1) {
                    // Splits the presets into pairs: five presets give rows of sizes 2, 2 and 1,
                    // so items receives 3, and each row re-chunks the list to fetch its own pair
                    // by index.
                    items(quickSymptomPresets.chunked(2).size) { rowIndex ->
                        val row = quickSymptomPresets.chunked(2)[rowIndex]
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Each preset is matched against the caller's symptoms by name,
                            // ignoring case, taking the first hit. A match toggles that symptom;
                            // with no match, the preset's lookupName goes to onCustomSymptomAdded,
                            // and once the caller has added it, the next composition finds the
                            // match and later taps toggle it instead.
                            row.forEach { option ->
                                val matched = symptoms.firstOrNull { symptom ->
                                    symptom.name.equals(option.lookupName, ignoreCase = true)
                                }
                                QuickSymptomCard(
                                    modifier = Modifier.weight(1f),
                                    label = option.label,
                                    selected = matched?.isSelected == true,
                                    onClick = {
                                        if (matched != null) {
                                            onSymptomToggled(matched.name)
                                        } else {
                                            onCustomSymptomAdded(option.lookupName)
                                        }
                                    },
                                )
                            }
                            // Keeps a lone card at half width
                            if (row.size == 1) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                        Spacer(modifier = Modifier.height(GapSizes.size16))
                    }
                    item {
                        // Flips isAdditionalNotesExpanded, which both shows the search field and
                        // turns on the filterable list and empty state further down.
                        SecondaryActionChip(
                            text = if (isAdditionalNotesExpanded) stringResource(R.string.hideNotesLabel) else stringResource(R.string.addNotesLabel),
                            onClick = { isAdditionalNotesExpanded = !isAdditionalNotesExpanded },
                        )
                        Spacer(modifier = Modifier.height(GapSizes.size16))
                    }
                    item {
                        // The field writes only to localSearchQuery, which re-filters
                        // filteredSymptoms on the next composition; the caller is not told about
                        // individual keystrokes.
                        if (isAdditionalNotesExpanded) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                AppText(
                                    text = stringResource(R.string.notesTitle),
                                    color = AppTheme.colors.onSurface,
                                    style = AppTheme.typography.body,
                                    fontWeight = AppTheme.fontWeight.regular,
                                )
                                Spacer(modifier = Modifier.height(GapSizes.size6))
                                AppTextField(
                                    value = localSearchQuery,
                                    onValueChange = {
                                        localSearchQuery = it
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(12.dp)),
                                    textStyle = AppTheme.typography.body,
                                    placeholder = {
                                        AppText(
                                            text = stringResource(R.string.searchPlaceholder),
                                            color = AppTheme.colors.onSurfaceVariant,
                                            style = AppTheme.typography.body,
                                        )
                                    },
                                    singleLine = true,
                                )
                                Spacer(modifier = Modifier.height(GapSizes.size16))
                            }
                        }
                    }
                    // The list and its empty state both depend on the expanded flag, so collapsing
                    // hides them but keeps the typed query for when the panel is reopened.
                    if (isAdditionalNotesExpanded) {
                        if (filteredSymptoms.isNotEmpty()) {
                            // Rows come from filteredSymptoms, not from the deduplicated
                            // selection, so items sharing a name each get their own row. Tapping a
                            // row passes that row's name to onSymptomToggled.
                            items(filteredSymptoms.size) { index ->
                                val item = filteredSymptoms[index]
                                SymptomCheckRow(
                                    label = item.name,
                                    description = item.description,
                                    selected = item.isSelected,
                                    onClick = { onSymptomToggled(item.name) },
                                )
                            }
                            // Trailing gap added only after a non-empty list; the empty-state card
                            // carries its own spacer.
                            item { Spacer(modifier = Modifier.height(GapSizes.size16)) }
                        }
                        // Reached when the query matches nothing, or when the caller's symptom
                        // list is empty even with a blank query.
                        if (filteredSymptoms.isEmpty()) {
                            item {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            AppTheme.colors.primary.copy(alpha = 0.05f),
                                            RoundedCornerShape(12.dp),
                                        )
                                        .padding(GapSizes.size16),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    AppText(
                                        text = stringResource(R.string.noSymptomsTitle),
                                        color = AppTheme.colors.onSurface,
                                        style = AppTheme.typography.body,
                                        fontWeight = AppTheme.fontWeight.regular,
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                    AppText(
                                        text = stringResource(R.string.noSymptomsBody),
                                        color = AppTheme.colors.onSurfaceVariant,
                                        style = AppTheme.typography.caption,
                                    )
                                    // The add chip needs a non-blank query. Its action adds the
                                    // raw query text as a custom symptom, then clears both the
                                    // local query and, through onSearchChanged, the caller's copy,
                                    // so the list goes back to showing every symptom.
                                    if (localSearchQuery.isNotBlank()) {
                                        Spacer(modifier = Modifier.height(GapSizes.size16))
                                        SecondaryActionChip(
                                            text = stringResource(R.string.addCustomFormat, localSearchQuery),
                                            onClick = {
                                                onCustomSymptomAdded(localSearchQuery)
                                                localSearchQuery = ""
                                                onSearchChanged("")
                                            },
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.height(GapSizes.size16))
                            }
                        }
                    }
                }

                // Step 2 body, composed only when at least one distinct symptom is selected: a
                // header with a clear action, one severity card per distinct selection, then the
                // notes field.
                if (step == 2 && selectedSymptoms.isNotEmpty()) {
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            AppText(
                                text = stringResource(R.string.selectedSymptomsTitle),
                                color = AppTheme.colors.onSurface,
                                style = AppTheme.typography.body,
                                fontWeight = AppTheme.fontWeight.medium,
                            )
                            AppText(
                                text = stringResource(R.string.clearLabel),
                                color = AppTheme.colors.onSurfaceVariant,
                                style = AppTheme.typography.caption,
                                fontWeight = AppTheme.fontWeight.regular,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(999.dp))
                                    .clickable {
                                        // Clearing hands the reset to the caller and drops back to
                                        // step 1 in the same click, so the user is not left on
                                        // step 2 with nothing to rate.
                                        onClearAll()
                                        step = 1
                                    }
                                    .padding(horizontal = 4.dp, vertical = 2.dp),
                            )
                        }
                        Spacer(modifier = Modifier.height(GapSizes.size16))
                    }
                    // Cards follow the order of selectedSymptoms; each card reports its symptom
                    // name and the chosen level (1 to 3) through onIntensitySelected.
                    items(selectedSymptoms.size) { index ->
                        val selectedItem = selectedSymptoms[index]
                        SelectedSymptomSeverityCard(
                            label = selectedItem.name,
                            severity = selectedItem.severity,
                            onSeveritySelected = { severity ->
                                onIntensitySelected(selectedItem.name, severity)
                            },
                        )
                        Spacer(modifier = Modifier.height(GapSizes.size16))
                    }

                    item {
                        Spacer(modifier = Modifier.height(GapSizes.size6))
                        AppText(
                            text = stringResource(R.string.customSymptomsTitle),
                            color = AppTheme.colors.onSurface,
                            style = AppTheme.typography.body,
                            fontWeight = AppTheme.fontWeight.regular,
                        )
                        Spacer(modifier = Modifier.height(GapSizes.size8))
                        // Same notes binding as in the pushed layout, at a shorter fixed height of
                        // 100.dp.
                        AppTextField(
                            value = additionalNotes,
                            onValueChange = onNotesChanged,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(12.dp)),
                            textStyle = AppTheme.typography.body,
                            placeholder = {
                                AppText(
                                    text = stringResource(R.string.notesPlaceholder),
                                    color = AppTheme.colors.onSurfaceVariant,
                                    style = AppTheme.typography.body,
                                )
                            },
                        )
                        Spacer(modifier = Modifier.height(GapSizes.size32))
                    }
                }
            }

            // Step 1 needs at least one distinct selection. Step 2 also needs every distinct
            // selection to have a severity: with three selected at severities 2, null and 3, the
            // button stays disabled until the middle one is rated. Both steps are disabled while
            // isSubmitting is true.
            val canConfirm = if (step == 1) {
                selectedSymptoms.isNotEmpty() && !isSubmitting
            } else {
                selectedSymptoms.isNotEmpty()
                    && selectedSymptoms.all { it.severity != null }
                    && !isSubmitting
            }
            // On step 1 the button only advances the local step to 2; onConfirm is reached only
            // from step 2.
            AppButton(
                onClick = {
                    if (step == 1) step = 2 else onConfirm()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .height(48.dp),
                enabled = canConfirm,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primary,
                    disabledContainerColor = AppTheme.colors.primary.copy(alpha = 0.4f),
                ),
            ) {
                AppText(
                    text = if (step == 1) stringResource(R.string.confirmLabel)
                    else if (isSubmitting) stringResource(R.string.saveLabel)
                    else stringResource(R.string.continueLabel),
                    color = Color.White,
                    style = AppTheme.typography.button,
                    fontWeight = AppTheme.fontWeight.medium,
                )
            }
            Spacer(modifier = Modifier.height(GapSizes.size32))
        }

    }

    // Composed outside the Column, so the dialog opens the same way from either layout and from
    // either guide pill.
    if (showSeverityGuide) {
        SeverityGuideDialog(onDismiss = { showSeverityGuide = false })
    }
}

/**
 * Modal explanation of the three severity levels. The close icon, the close button and any dismiss
 * request from the dialog window all call onDismiss, so the caller's flag alone decides whether
 * the dialog stays open.
 */
@Composable
private fun SeverityGuideDialog(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = true,
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppTheme.colors.surface,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(GapSizes.size24)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = stringResource(R.string.severityGuideTitle),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.title,
                    fontWeight = AppTheme.fontWeight.medium,
                    modifier = Modifier.weight(1f)
                )
                AppIcon(
                    painter = painterResource(DrawableIds.closeIcon),
                    contentDescription = null,
                    tint = AppTheme.colors.onSurfaceVariant,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(onClick = onDismiss)
                )
            }

            Spacer(modifier = Modifier.height(GapSizes.size16))

            SeverityGuideRow(
                title = stringResource(R.string.mildLabel),
                description = stringResource(R.string.mildDescription)
            )
            Spacer(modifier = Modifier.height(8.dp))
            SeverityGuideRow(
                title = stringResource(R.string.moderateLabel),
                description = stringResource(R.string.moderateDescription)
            )
            Spacer(modifier = Modifier.height(8.dp))
            SeverityGuideRow(
                title = stringResource(R.string.severeLabel),
                description = stringResource(R.string.severeDescription)
            )

            Spacer(modifier = Modifier.height(GapSizes.size32))

            AppSecondaryButton(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                shape = RoundedCornerShape(22.dp),
                content = { AppText(stringResource(R.string.closeLabel)) }
            )
        }
    }
}

@Composable
private fun SeverityGuideRow(title: String, description: String) {
    // Explanation row for one severity level: a small dot, then the title over its description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppTheme.colors.primary.copy(alpha = 0.04f))
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // align(CenterVertically) overrides the Row's Top alignment for the dot only, centring it
        // against both lines of text.
        Box(
            modifier = Modifier
                .size(10.dp)
                .background(AppTheme.colors.primary, CircleShape)
                .align(Alignment.CenterVertically)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = title,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.medium
            )
            Spacer(modifier = Modifier.height(2.dp))
            AppText(
                text = description,
                color = AppTheme.colors.onSurfaceVariant,
                style = AppTheme.typography.caption
            )
        }
    }
}
/**
 * Preset card with a radio-style marker: a filled circle with a white dot when selected, an
 * outlined circle otherwise. The caller's modifier is applied first, so the row's weight(1f) comes
 * before the clip, background and click area.
 */
@Composable
private fun QuickSymptomCard(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val cardBg = if (selected) AppTheme.colors.primary.copy(alpha = 0.10f) else Color.White
    val borderColor =
        if (selected) AppTheme.colors.primary else AppTheme.colors.outline.copy(alpha = 0.5f)

    // clip comes before clickable, so the ripple stays inside the 16.dp rounded shape.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(cardBg, RoundedCornerShape(16.dp))
            .border(1.dp, borderColor, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selected markers get a filled primary circle; unselected ones get only a 1.5.dp outline
        // and no inner dot.
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .then(
                    if (selected) Modifier.background(AppTheme.colors.primary, CircleShape)
                    else Modifier.border(1.5.dp, AppTheme.colors.outline, CircleShape)
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Color.White, CircleShape),
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        AppText(
            text = label,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeight.regular,
        )
    }
}

/**
 * Full-width tappable chip, used both for the search toggle and for the add-custom action.
 */
@Composable
private fun SecondaryActionChip(
    text: String,
    onClick: () -> Unit,
) {
    val chipShape = RoundedCornerShape(18.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(chipShape)
            .background(AppTheme.colors.primary.copy(alpha = 0.05f))
            .border(
                1.dp,
                AppTheme.colors.outline.copy(alpha = 0.6f),
                chipShape,
            )
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        AppText(
            text = text,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeight.regular,
        )
    }
}

/**
 * White card pairing a symptom label with the three-level selector. The severity passes straight
 * through, and null means no level is highlighted.
 */
@Composable
private fun SelectedSymptomSeverityCard(
    label: String,
    severity: Int?,
    onSeveritySelected: (Int) -> Unit,
) {
    val cardShape = RoundedCornerShape(18.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(Color.White, cardShape)
            .border(
                1.dp,
                AppTheme.colors.outline.copy(alpha = 0.7f),
                cardShape,
            )
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = label,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeight.medium,
        )
        Spacer(modifier = Modifier.height(8.dp))
        SeveritySelector(
            currentSeverity = severity,
            onSelect = onSeveritySelected,
            )
    }
}

/**
 * Fixed mapping of levels: 1 is mild, 2 moderate and 3 severe, each with its own highlight colour.
 * A currentSeverity outside 1 to 3 highlights none of them, and a tap always sends one of those
 * three values.
 */
@Composable
private fun SeveritySelector(
    currentSeverity: Int?,
    onSelect: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        SeverityRow(
            modifier = Modifier.weight(1f),
            label = stringResource(R.string.mildLabel),
            selected = currentSeverity == 1,
            selectedColor = SymptomColors.baseColor,
            onClick = { onSelect(1) },
        )
        SeverityRow(
            modifier = Modifier.weight(1f),
            label = stringResource(R.string.moderateLabel),
            selected = currentSeverity == 2,
            selectedColor = SymptomColors.calmColor,
            onClick = { onSelect(2) },
        )
        SeverityRow(
            modifier = Modifier.weight(1f),
            label = stringResource(R.string.severeLabel),
            selected = currentSeverity == 3,
            selectedColor = SymptomColors.alertColor,
            onClick = { onSelect(3) },
        )
    }
}

/**
 * One equal-width selector option; when selected, its tinted background, border and label colour
 * all derive from selectedColor.
 */
@Composable
private fun SeverityRow(
    modifier: Modifier = Modifier,
    label: String,
    selected: Boolean,
    selectedColor: Color,
    onClick: () -> Unit,
) {
    val softShape = RoundedCornerShape(12.dp)
    // clip precedes the background, border and clickable, so the ripple is confined to the 12.dp
    // rounded shape.
    Column(
        modifier = modifier
            .clip(softShape)
            .then(
                if (selected) Modifier
                    .background(selectedColor.copy(alpha = 0.12f), softShape)
                    .border(1.5.dp, selectedColor, softShape)
                else Modifier
                    .background(Color.White, softShape)
                    .border(1.dp, AppTheme.colors.outline, softShape)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = label,
            color = if (selected) selectedColor else AppTheme.colors.onSurface,
            style = AppTheme.typography.bodySmall,
            fontWeight = AppTheme.fontWeight.medium,
        )
    }
}

/**
 * Button that opens the severity guide; it is used in the pushed layout's severity heading and in
 * the step 2 header.
 */
@Composable
private fun SeverityGuidePill(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(Color.White, CircleShape)
            .border(1.dp, AppTheme.colors.outline.copy(alpha = 0.6f), CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        AppIcon(
            painter = painterResource(R.drawable.infoIcon),
            contentDescription = null,
            tint = AppTheme.colors.onSurface,
            modifier = Modifier.size(14.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        AppText(
            text = stringResource(R.string.severityGuideTitle),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.caption,
            fontWeight = AppTheme.fontWeight.regular,
        )
    }
}

/**
 * Check row for the filterable list: a check icon when selected, otherwise the label's first
 * character upper-cased, which is an empty string for an empty label. The description line is left
 * out when it is blank.
 */
@Composable
private fun SymptomCheckRow(
    label: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The Row aligns its children to the top, so the 2.dp top padding shifts the avatar down
        // from the row's top edge.
        Box(
            modifier = Modifier
                .padding(top = 2.dp)
                .size(24.dp)
                .clip(CircleShape)
                .background(
                    AppTheme.colors.primary.copy(alpha = if (selected) 0.12f else 0.08f),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                AppIcon(
                    painter = painterResource(R.drawable.checkIcon),
                    contentDescription = null,
                    tint = AppTheme.colors.primary,
                    modifier = Modifier.size(14.dp),
                )
            } else {
                // Initial letter of the symptom as a placeholder avatar
                AppText(
                    text = label.take(1).uppercase(),
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typography.caption,
                    fontWeight = AppTheme.fontWeight.medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Spacer(modifier = Modifier.width(GapSizes.size16))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppText(
                text = label,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.regular,
            )
            if (description.isNotBlank()) {
                AppText(
                    text = description,
                    color = AppTheme.colors.onSurfaceVariant,
                    style = AppTheme.typography.bodySmall,
                )
            }
        }
    }
}
/**
 * Public read-only reference to the private descriptions map, for looking up a description by
 * symptom name elsewhere; it refers to the same map instance, not a copy.
 */
val symptomDescriptionsMap = symptomDescriptions
