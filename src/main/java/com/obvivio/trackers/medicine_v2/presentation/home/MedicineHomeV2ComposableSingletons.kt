/*
 * Provides reusable composable lambdas: a section title and a spacer shaped as lazy list items,
 * and a white semi-bold label for a button row. Three private lambdas call medicineHomeV2Screen
 * with fixed sample states: one Success with a single scheduled Mounjaro dose and five week days,
 * one Error and one Empty. Each passes its own anonymous LogAllMedCallbacks in which every method
 * has an empty body, so any callback the screen invokes does nothing. The title and label read
 * their text through stringResource and their styling through BrewTheme, so they only run inside a
 * composition.
 */
package com.obvivio.trackers.medicine_v2.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import medicine.logall.LogAllMedCallbacks
import medicine.logall.LogAllMedItem
import medicine.ui.LoggedSymptomUiItem
import medicine.ui.MedicineHomeV2UiData
import medicine.ui.MedicineListItem
import medicine.ui.MedicineV2UiItem
import medicine.ui.WeekDayItem
import rj1.b
import ui.sizes.GapSizes

/**
 * Every member is a val set once when the object is first accessed, so each read of a lambda
 * returns the same instance; the three screen lambdas are private and reachable only from inside
 * this object.
 */
internal object MedicineHomeV2ComposableSingletons {

    // ====================
    // Content lambdas
    // ====================

    val TitleLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        // The LazyItemScope receiver makes this lambda fit an item slot of a lazy list; the text
        // comes from the sectionTitle string resource and spans the full width, with
        // GapSizes.size24 horizontal and GapSizes.size16 vertical padding.
        AppText(
            text = stringResource(R.string.sectionTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size24, vertical = GapSizes.size16),
            style = BrewTheme.typography.bodyLarge,
            color = BrewTheme.colors.primaryText
        )
    }

    val SpacerLambda: @Composable LazyItemScope.() -> Unit = @Composable {
        // Only a height is set, so the spacer has zero width and adds just a GapSizes.size32
        // vertical gap between lazy list items.
        Spacer(modifier = Modifier.height(GapSizes.size32))
    }

    /**
     * The RowScope receiver matches the content slot of a Row-based button; the label is always
     * white, unlike the title, which takes the theme's primaryText colour.
     */
    val ButtonLabelLambda: @Composable RowScope.() -> Unit = @Composable {
        AppText(
            text = stringResource(R.string.buttonLabel),
            style = BrewTheme.typography.bodyLarge,
            fontWeight = BrewTheme.fontWeight.semiBold,
            color = Color.White
        )
    }

    // ====================
    // Screen rendered with sample states
    // ====================

    private val SchedulePreviewLambda: @Composable () -> Unit = {
        medicineHomeV2Screen(
            state = HomeUiState.Success(
                data = MedicineHomeV2UiData(
                    scheduleTitle = "Today's schedule",
                    scheduleItems = b(
                        MedicineV2UiItem(
                            itemId = 1L,
                            name = "Mounjaro",
                            time = "1:00 PM",
                            doseStrength = "2.5 mg",
                            unitName = "Injection"
                        )
                    ),
                    allMedicines = b(
                        MedicineListItem(
                            id = 1L,
                            name = "Mounjaro",
                            dosage = "2.5 mg",
                            type = "Injection"
                        )
                    ),
                    weekDays = b(
                        WeekDayItem("Mon", "12", "Apr", 1712880000000L, false, false, false, false, 0),
                        WeekDayItem("Tue", "13", "", 1712966400000L, false, false, true, false, 1),
                        WeekDayItem("Wed", "14", "", 1713052800000L, true, true, false, true, 2),
                        WeekDayItem("Thu", "15", "", 1713139200000L, false, false, false, false, 3),
                        WeekDayItem("Fri", "16", "", 1713225600000L, false, false, true, false, 4)
                    )
                )
            ),
            callbacks = object : LogAllMedCallbacks {
                // The Success state above holds one schedule item and one list medicine that share
                // id 1 and the name Mounjaro, plus five WeekDayItem entries whose last argument
                // runs from 0 to 4; every override here, from onBack to onSymptomClick, is empty,
                // so marking taken, skipping, logging and undoing change nothing.
                override fun onBack() {}

                override fun onMarkTaken(item: MedicineV2UiItem, takenTimeMillis: Long) {}

                override fun onDateSelected(dateMillis: Long) {}

                override fun onSkip(item: MedicineV2UiItem) {}

                override fun onItemClick(item: MedicineV2UiItem) {}

                override fun onAddMedicine() {}

                override fun onLogAll(items: List<LogAllMedItem>) {}

                override fun onUndoLog(item: MedicineV2UiItem) {}

                override fun onMedicineClick(item: MedicineListItem) {}

                override fun onViewHistory() {}

                override fun onMedicineOptionsClick(item: MedicineListItem) {}

                override fun onRetry() {}

                override fun onSymptomClick(symptom: LoggedSymptomUiItem) {}
            }
        )
    }

    /**
     * Renders the screen with an Error state holding a fixed message; onRetry is empty like every
     * other callback, so a retry action has no effect here.
     */
    private val ErrorLambda: @Composable () -> Unit = {
        medicineHomeV2Screen(
            state = HomeUiState.Error("Unable to load medicines right now."),
            callbacks = object : LogAllMedCallbacks {
                override fun onBack() {}

                override fun onMarkTaken(item: MedicineV2UiItem, takenTimeMillis: Long) {}

                override fun onDateSelected(dateMillis: Long) {}

                override fun onSkip(item: MedicineV2UiItem) {}

                override fun onItemClick(item: MedicineV2UiItem) {}

                override fun onAddMedicine() {}

                override fun onLogAll(items: List<LogAllMedItem>) {}

                override fun onUndoLog(item: MedicineV2UiItem) {}

                override fun onMedicineClick(item: MedicineListItem) {}

                override fun onViewHistory() {}

                override fun onMedicineOptionsClick(item: MedicineListItem) {}

                override fun onRetry() {}

                override fun onSymptomClick(symptom: LoggedSymptomUiItem) {}
            }
        )
    }

    /**
     * Renders the screen with the Empty state, which carries no data; onAddMedicine, like every
     * other callback in this object, does nothing.
     */
    private val EmptyLambda: @Composable () -> Unit = {
        medicineHomeV2Screen(
            state = HomeUiState.Empty,
            callbacks = object : LogAllMedCallbacks {
                override fun onBack() {}

                override fun onMarkTaken(item: MedicineV2UiItem, takenTimeMillis: Long) {}

                override fun onDateSelected(dateMillis: Long) {}

                override fun onSkip(item: MedicineV2UiItem) {}

                override fun onItemClick(item: MedicineV2UiItem) {}

                override fun onAddMedicine() {}

                override fun onLogAll(items: List<LogAllMedItem>) {}

                override fun onUndoLog(item: MedicineV2UiItem) {}

                override fun onMedicineClick(item: MedicineListItem) {}

                override fun onViewHistory() {}

                override fun onMedicineOptionsClick(item: MedicineListItem) {}

                override fun onRetry() {}

                override fun onSymptomClick(symptom: LoggedSymptomUiItem) {}
            }
        )
    }
}
