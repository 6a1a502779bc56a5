/*
 * Draws a medicine details form from values passed in by the caller and reports every user action
 * as an AddMedicineAction through one onEvent callback. It never changes its inputs, so the caller
 * must handle each event and recompose with new values. MedicineDetailsScreen stacks a scrolling
 * form above a save button that stays in place. The form holds type chips, two HybridDoseField
 * instances, a QuantityControl stepper and a reminder switch. HybridDoseField is either a text
 * field or a read-only value, and both modes open a preset dropdown. Its only local state is the
 * open flag, the list's scroll position and two measured sizes, which together place a scroll
 * thumb drawn by the code itself.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import com.obvivio.basic.R
import com.obvivio.brew.AppTextField
import com.obvivio.brew.BrewSwitch
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.DropdownMenu
import com.obvivio.brew.DropdownMenuItem
import com.obvivio.brew.text
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import ui.sizes.GapSizes

// Accent color for selected chips, the step title, the save button and the scroll thumb
private val SelectedChipColor = Color(0xFF2D4739)

// ── Dose field: a text field or a read-only preset value, with a chevron for the dropdown ──
@Composable
private fun HybridDoseField(
    modifier: Modifier,
    value: String,
    label: String,
    options: List<String>,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    onOptionSelected: (Int) -> Unit,
) {
    // Set to true by tapping the read-only value or the chevron. Set back to false on dismiss or
    // after an option is picked, so the menu closes by itself after a choice.
    var isExpanded by remember { mutableStateOf(false) }
    // Scroll position of the option list. The thumb math below reads both its value and its
    // maxValue.
    val anchorScrollState = rememberScrollState()
    // Measured size of the box that caps the list at 240dp, which is the visible viewport. It
    // starts at Zero, and the indicator condition hides the thumb until the first measurement
    // arrives.
    var anchorSize by remember { mutableStateOf(IntSize.Zero) }
    // Full height of the option column. onGloballyPositioned comes after verticalScroll in the
    // chain, so it measures the unclipped content rather than the viewport.
    var fieldSize by remember { mutableStateOf(IntSize.Zero) }
    // Converts the thumb height, which is computed in pixels, into dp for the height modifier.
    val density = LocalDensity.current

    // The caller's modifier, which is weight(1f) in the dose row, goes on this outer box. The
    // field row and its dropdown therefore share the same slot.
    Box(
        modifier = modifier,
    ) {
        // Field row with a chevron button
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .border(1.dp, BrewTheme.colors.border, RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When enabled, the user types freely and onValueChange is called. When disabled, only
            // the preset list can change the value. The chevron offers presets in both cases.
            if (enabled) {
                // weight(1f) lets the text field fill the row while the chevron keeps its own
                // width at the end.
                AppTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1f),
                    textStyle = BrewTheme.typography.body,
                    placeholder = {
                        text(
                            label,
                            color = BrewTheme.colors.textSecondary,
                            style = BrewTheme.typography.body,
                        )
                    },
                    singleLine = true,
                )
            } else {
                // Read-only value; tapping it opens the preset list
                text(
                    text = value.ifBlank { label },
                    modifier =
                        Modifier
                            .weight(1f)
                            .clickable { isExpanded = true }
                            .padding(vertical = 14.dp),
                    color = if (value.isBlank()) BrewTheme.colors.textSecondary else BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeights.medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BrewTheme.typography.body,
                )
            }
            // Chevron — opens the preset list
            Box(
                modifier =
                    Modifier
                        .clickable { isExpanded = true }
                        .padding(start = 8.dp, top = 14.dp, bottom = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The chevron's Box sets isExpanded directly, so it opens the list even while the
                // text field is editable.
                text("▾", color = BrewTheme.colors.textSecondary, style = BrewTheme.typography.button)
            }
        }

        // Dropdown anchored to field
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false },
            modifier = Modifier.heightIn(max = 240.dp),
        ) {
            // This box caps the visible list at 240dp, matching the menu's own cap. It reports its
            // height as anchorSize, the viewport used by the thumb math.
            Box(
                modifier =
                    Modifier
                        .heightIn(max = 240.dp)
                        .onSizeChanged { anchorSize = it },
            ) {
                // The 10dp end padding leaves room for the 4dp indicator and its 2dp side padding,
                // so item text does not run under the thumb.
                Column(
                    modifier =
                        Modifier
                            .padding(end = 10.dp)
                            .verticalScroll(anchorScrollState)
                            .onGloballyPositioned { fieldSize = it.size },
                ) {
                    // Each item passes its index, not its text, to onOptionSelected, and the
                    // caller maps the index back to its own list. An empty options list gives an
                    // empty menu.
                    options.forEachIndexed { index, option ->
                        DropdownMenuItem(
                            onClick = {
                                onOptionSelected(index)
                                isExpanded = false
                            },
                            text = {
                                text(
                                    option,
                                    color = BrewTheme.colors.textPrimary,
                                    style = BrewTheme.typography.body,
                                )
                            },
                        )
                    }
                }

                // Custom scroll indicator on the right, shown only when the list overflows
                if (fieldSize.height > anchorSize.height && anchorSize.height > 0) {
                    // The indicator is drawn only when the content is taller than the viewport and
                    // the viewport has been measured. Example: a 240px viewport over 480px of
                    // content gives a fraction of 0.5.
                    val visibleFraction = anchorSize.height.toFloat() / fieldSize.height
                    // The thumb is scaled to the visible fraction, then clamped to 36 to 240
                    // pixels. Example: 240 × 0.5 = 120px. With 2400px of content, 240 × 0.1 = 24px
                    // would be raised to the 36px floor.
                    val thumbHeight =
                        (anchorSize.height * visibleFraction).toInt()
                            .coerceAtLeast(36)
                            .coerceAtMost(anchorSize.height)
                    // maxValue can be 0 before the scroll state has laid out. The floor of 1
                    // avoids dividing by zero, and with value 0 the thumb simply sits at the top.
                    val maxScroll = anchorScrollState.maxValue.coerceAtLeast(1)
                    // Scroll progress is mapped onto the free track length. Example: value 120 of
                    // a max of 240 with a 120px thumb gives 0.5 × (240 − 120) = 60px down from the
                    // top.
                    val thumbOffset =
                        (anchorScrollState.value.toFloat() / maxScroll * (anchorSize.height - thumbHeight)).toInt()

                    // Track
                    Box(
                        modifier =
                            Modifier
                                .align(Alignment.CenterEnd)
                                .padding(horizontal = 2.dp, vertical = 8.dp)
                                .width(4.dp)
                                .fillMaxHeight()
                                .background(
                                    BrewTheme.colors.border.copy(alpha = 0.3f),
                                    RoundedCornerShape(999.dp),
                                ),
                    )
                    // Thumb
                    Box(
                        modifier =
                            Modifier
                                .align(Alignment.TopEnd)
                                .offset { IntOffset(0, thumbOffset) }
                                .padding(top = 8.dp, end = 2.dp)
                                .width(4.dp)
                                .height(with(density) { thumbHeight.toDp() })
                                .background(
                                    SelectedChipColor.copy(alpha = 0.7f),
                                    RoundedCornerShape(999.dp),
                                ),
                    )
                }
            }
        }
    }
}

// ── Medicine type chip ────────────────────────────────────────────────────────
@Composable
private fun MedTypeChip(
    type: MedicineType,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selected chips are filled with the accent color, drop their border and use white text.
    // Unselected chips are transparent, with a border and the theme text color.
    val bgColor = if (selected) SelectedChipColor else Color.Transparent
    val borderColor = if (selected) Color.Transparent else BrewTheme.colors.border
    val textColor = if (selected) Color.White else BrewTheme.colors.textPrimary
    val labelColor = if (selected) Color.White else SelectedChipColor
    // The badge behind the short label is a translucent white on the accent fill, or a light grey
    // when the chip is not selected.
    val innerBg = if (selected) Color.White.copy(alpha = 0.2f) else Color(0xFFF4F4F4)

    // The border width drops to 0dp when selected. clickable comes before padding, so the whole
    // chip, padding included, reacts to taps.
    Column(
        modifier =
            Modifier
                .background(bgColor, RoundedCornerShape(12.dp))
                .border(if (selected) 0.dp else 1.dp, borderColor, RoundedCornerShape(12.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This inner badge shows the type's shortLabel above its displayName.
        Box(
            modifier =
                Modifier
                    .background(innerBg, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
        ) {
            text(
                type.shortLabel,
                color = labelColor,
                fontWeight = BrewTheme.fontWeights.semiBold,
                style = BrewTheme.typography.label,
            )
        }
        // A 4dp gap separates the badge from the display name.
        Spacer(Modifier.height(4.dp))
        text(
            type.displayName,
            color = textColor,
            fontWeight = BrewTheme.fontWeights.medium,
            style = BrewTheme.typography.bodySmall,
        )
    }
}

// ── Quantity control ──────────────────────────────────────────────────────────
@Composable
private fun QuantityControl(
    quantity: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
) {
    // The stepper holds no state and applies no limits. It only shows the quantity it is given and
    // reports taps, so any bounds are up to whoever handles the events.
    Row(
        modifier =
            Modifier
                .border(1.dp, BrewTheme.colors.border, RoundedCornerShape(12.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is a 48dp square tap area for decrement. The whole box is clickable, not just the
        // glyph.
        Box(
            modifier = Modifier.size(48.dp).clickable(onClick = onDecrement),
            contentAlignment = Alignment.Center,
        ) {
            text("−", style = BrewTheme.typography.title, color = BrewTheme.colors.textPrimary)
        }
        // A fixed 48dp width keeps the plus and minus buttons in place when the number's digit
        // count changes.
        text(
            quantity.toString(),
            modifier = Modifier.width(48.dp),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeights.semiBold,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.title,
        )
        // This matches the decrement box so the control stays symmetric around the number.
        Box(
            modifier = Modifier.size(48.dp).clickable(onClick = onIncrement),
            contentAlignment = Alignment.Center,
        ) {
            text("+", style = BrewTheme.typography.title, color = BrewTheme.colors.textPrimary)
        }
    }
}

// ── Screen ────────────────────────────────────────────────────────────────────
@Composable
fun MedicineDetailsScreen(
    medicineName: String,
    medicineType: MedicineType,
    doseAmount: String,
    doseUnit: String,
    quantity: Int,
    reminderEnabled: Boolean,
    availableDoseAmounts: ImmutableList<String>,
    availableDoseUnits: ImmutableList<String>,
    isAmountEnabled: Boolean,
    isUnitEnabled: Boolean,
    isSaveEnabled: Boolean = true,
    onEvent: (AddMedicineAction) -> Unit,
) {
    // Scroll state for the form body only. The save button below sits outside it.
    val scrollState = rememberScrollState()
    // This outer column splits the screen in two. The weighted inner column takes all spare
    // height, and the save button and bottom spacer stay pinned under it.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = GapSizes.size24),
    ) {
        // weight(1f) comes before verticalScroll. The scroll area is first given a bounded height,
        // and its content then scrolls within it.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
        ) {
            // Top gap before the step title, which uses the accent color.
            Spacer(Modifier.height(8.dp))

            // ── Medicine name header ──────────────────────────────────────────
            text(
                stringResource(R.string.medicine_v2_step1_title),
                color = SelectedChipColor,
                fontWeight = BrewTheme.fontWeights.semiBold,
                style = BrewTheme.typography.label,
            )
            Spacer(Modifier.height(4.dp))
            // The medicine name comes from the caller and is shown as the heading. Nothing here
            // edits it.
            text(
                medicineName,
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeights.bold,
                style = BrewTheme.typography.heading,
            )
            Spacer(Modifier.height(2.dp))
            text(
                stringResource(R.string.medicine_v2_step1_subtitle),
                color = BrewTheme.colors.textSecondary,
                style = BrewTheme.typography.caption,
            )

            // This 24dp gap separates each form section, and the same spacing repeats below.
            Spacer(Modifier.height(24.dp))

            // ── Medicine type ─────────────────────────────────────────────────
            text(
                stringResource(R.string.medicine_v2_medicine_type),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeights.medium,
                style = BrewTheme.typography.body,
            )
            Spacer(Modifier.height(10.dp))
            // A LazyRow lets the chips scroll sideways when the types do not fit the screen width.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every MedicineType entry gets a chip, in declaration order. A chip counts as
                // selected by equality with medicineType, so exactly the caller's current type is
                // highlighted.
                items(MedicineType.entries.size) { index ->
                    val t = MedicineType.entries[index]
                    MedTypeChip(
                        type = t,
                        selected = t == medicineType,
                        onClick = { onEvent(AddMedicineAction.MedicineTypeSelected(t)) },
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // ── Dose amount + unit ────────────────────────────────────────────
            text(
                stringResource(R.string.medicine_v2_dose_amount),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeights.medium,
                style = BrewTheme.typography.body,
            )
            Spacer(Modifier.height(10.dp))
            // Amount and unit share the row equally through weight(1f) each and are aligned to the
            // top.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The options come from availableDoseAmounts, and the index goes back into that
                // same list. The menu position therefore maps to the value shown. Typing and
                // picking send different actions, DoseAmountTyped and DoseAmountSelected.
                HybridDoseField(
                    modifier = Modifier.weight(1f),
                    value = doseAmount,
                    label = stringResource(R.string.medicine_v2_amount_label),
                    options = availableDoseAmounts.toList(),
                    enabled = isAmountEnabled,
                    onValueChange = { onEvent(AddMedicineAction.DoseAmountTyped(it)) },
                    onOptionSelected = { idx ->
                        onEvent(
                            AddMedicineAction.DoseAmountSelected(
                                availableDoseAmounts[idx],
                            ),
                        )
                    },
                )
                // This mirrors the amount field for units: typing sends DoseUnitTyped and picking
                // sends DoseUnitSelected with the value at that index.
                HybridDoseField(
                    modifier = Modifier.weight(1f),
                    value = doseUnit,
                    label = stringResource(R.string.medicine_v2_unit_label),
                    options = availableDoseUnits.toList(),
                    enabled = isUnitEnabled,
                    onValueChange = { onEvent(AddMedicineAction.DoseUnitTyped(it)) },
                    onOptionSelected = { idx ->
                        onEvent(AddMedicineAction.DoseUnitSelected(availableDoseUnits[idx]))
                    },
                )
            }

            Spacer(Modifier.height(24.dp))

            // ── Quantity ──────────────────────────────────────────────────────
            text(
                stringResource(R.string.medicine_v2_quantity),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeights.medium,
                style = BrewTheme.typography.body,
            )
            Spacer(Modifier.height(10.dp))
            // Each tap sends a delta of −1 or +1 rather than a new total. The handler adds it to
            // the current quantity and decides any limits.
            QuantityControl(
                quantity = quantity,
                onDecrement = { onEvent(AddMedicineAction.QuantityChanged(-1)) },
                onIncrement = { onEvent(AddMedicineAction.QuantityChanged(1)) },
            )

            Spacer(Modifier.height(24.dp))

            // ── Reminder toggle ───────────────────────────────────────────────
            run {
                // SpaceBetween with a weighted text column pushes the switch to the end. Long
                // reminder text wraps instead of squeezing the switch.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        text(
                            stringResource(R.string.medicine_v2_remind_toggle),
                            color = BrewTheme.colors.textPrimary,
                            fontWeight = BrewTheme.fontWeights.medium,
                            style = BrewTheme.typography.body,
                        )
                        Spacer(Modifier.height(4.dp))
                        text(
                            stringResource(R.string.medicine_v2_remind_subtitle),
                            color = BrewTheme.colors.textSecondary,
                            style = BrewTheme.typography.caption,
                        )
                    }
                    // The switch shows reminderEnabled from the caller and reports the requested
                    // new state. It flips visually only after the caller feeds back the updated
                    // value.
                    BrewSwitch(
                        checked = reminderEnabled,
                        onCheckedChange = {
                            onEvent(
                                AddMedicineAction.ReminderToggled(
                                    it,
                                ),
                            )
                        },
                    )
                }
                // This spacer is the last item inside the scroll area. It leaves a gap between the
                // form's end and the pinned save button.
                Spacer(Modifier.height(24.dp))
            }
        }

        // ── Save button ───────────────────────────────────────────────────────
        val canSave = isSaveEnabled && doseAmount.isNotBlank() && doseUnit.isNotBlank()
        // canSave needs the caller's isSaveEnabled and non-blank dose amount and unit, and
        // whitespace-only counts as blank. Example: amount "5" with unit "" disables the button
        // and dims it to 40% alpha.
        val saveBgColor = if (canSave) SelectedChipColor else SelectedChipColor.copy(alpha = 0.4f)
        // clickable(enabled = canSave) ignores taps while saving is not allowed. When it is
        // allowed, a tap sends NavigateNext, and the caller decides what happens next.
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .background(saveBgColor, RoundedCornerShape(24.dp))
                    .clickable(enabled = canSave) { onEvent(AddMedicineAction.NavigateNext) }
                    .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The label stays white in both states, and only the background alpha signals that the
            // button is disabled.
            text(
                stringResource(R.string.save),
                color = Color.White,
                fontWeight = BrewTheme.fontWeights.semiBold,
                style = BrewTheme.typography.button,
            )
        }

        // Bottom margin under the pinned save button.
        Spacer(Modifier.height(16.dp))
    }
}
