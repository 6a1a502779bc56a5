/*
 * Renders the adherence part of a medicine detail screen with Compose. AdherenceSection decides
 * which blocks appear: past weeks as AdherenceRow cards, a list of upcoming doses as
 * UpcomingDoseRow entries, and an empty-state message. The card for the current week expands into
 * DayStatusRow lines. Both day-level rows take their status sentence from buildDoseStatusCopy,
 * which places the quantity-and-unit text from buildDoseDescriptor into a string resource chosen
 * by status. Nothing is remembered between compositions; all output is derived from the lists and
 * items passed in.
 */
package medicine.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import com.obvivio.trackers.medicine_v2.presentation.detail.DoseStatus
import ui.sizes.GapSizes
import java.util.Locale
import com.obvivio.basic.R

/**
 * Emits up to three blocks in a fixed order: past weeks, upcoming doses, then the empty state.
 * Each block is guarded by its own condition, so any combination can appear. The caller supplies
 * the three lists already split.
 */
@Composable
internal fun AdherenceSection(
    weeklyAdherence: List<WeekAdherenceItem>,
    pastWeeks: List<WeekAdherenceItem>,
    upcomingDoses: List<DayAdherenceDetail>,
) {
    // The past-weeks heading and cards appear only when at least one past week exists. Every card
    // is followed by an 8dp gap, and the block ends with a further 16dp gap.
    if (pastWeeks.isNotEmpty()) {
        text(
            text = stringResource(R.string.medicine_detail_adherence_section_title),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.bold,
            brewTextStyle = BrewTheme.typography.title
        )

        Spacer(modifier = Modifier.height(GapSizes.size16))

        pastWeeks.forEach { week ->
            AdherenceRow(week = week)
            Spacer(modifier = Modifier.height(8.dp))
        }
        Spacer(modifier = Modifier.height(GapSizes.size16))
    }

    // The upcoming section is shown when doses are scheduled or a current or future week exists
    val hasUpcomingSection =
        upcomingDoses.isNotEmpty() || weeklyAdherence.any { it.isFuture || it.isCurrentWeek }
    // If there are no doses but a current or future week exists, the heading still appears,
    // followed by the "none scheduled" text instead of a list.
    if (hasUpcomingSection) {
        text(
            text = stringResource(R.string.medicine_detail_adherence_upcoming_title),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.bold,
            brewTextStyle = BrewTheme.typography.title
        )

        Spacer(modifier = Modifier.height(GapSizes.size16))

        if (upcomingDoses.isEmpty()) {
            text(
                text = stringResource(R.string.medicine_detail_adherence_none_scheduled),
                color = BrewTheme.colors.textPrimary,
                brewTextStyle = BrewTheme.typography.label
            )
        } else {
            // Dose rows are grouped in one rounded card with a light fill and a half-transparent
            // outline, both using the same 12dp corner shape.
            Column(
                modifier = Modifier.fillMaxWidth().background(
                    color = Color(0xFFFAFAFA),
                    shape = RoundedCornerShape(12.dp)
                ).border(
                    width = 1.dp,
                    color = BrewTheme.colors.outline.copy(alpha = 0.5f),
                    shape = RoundedCornerShape(12.dp)
                ).padding(GapSizes.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                upcomingDoses.forEachIndexed { index, dose ->
                    UpcomingDoseRow(dose = dose)
                    // Dividers go only between rows, so n doses get n - 1 dividers. For example,
                    // three doses get two dividers and a single dose gets none.
                    if (index < upcomingDoses.lastIndex) {
                        detailDivider()
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(GapSizes.size16))
    }

    // This checks weeklyAdherence rather than pastWeeks, so the empty message depends on the full
    // week list and not on the past-weeks block above.
    if (weeklyAdherence.isEmpty()) {
        text(
            text = stringResource(R.string.medicine_detail_adherence_section_title),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.bold,
            brewTextStyle = BrewTheme.typography.title
        )

        Spacer(modifier = Modifier.height(GapSizes.size16))

        text(
            text = stringResource(R.string.medicine_detail_adherence_empty),
            color = BrewTheme.colors.textPrimary,
            brewTextStyle = BrewTheme.typography.label
        )
    }
}

/**
 * Builds one week card from top to bottom: a header with a label and a count, a progress bar, a
 * missed/not-taken breakdown, and, for the current week only, one line per day.
 */
@Composable
internal fun AdherenceRow(
    week: WeekAdherenceItem,
) {
    Column(
        modifier = Modifier.fillMaxWidth().border(
            width = 1.dp,
            color = BrewTheme.colors.outline,
            shape = RoundedCornerShape(8.dp)
        ).padding(horizontal = GapSizes.size16, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // The current week shows a localized "current week" label in bold secondary colour
            // instead of its weekLabel.
            text(
                text = if (week.isCurrentWeek) {
                    stringResource(R.string.medicine_detail_adherence_current_week)
                } else {
                    week.weekLabel
                },
                color = if (week.isCurrentWeek) {
                    BrewTheme.colors.textSecondary
                } else {
                    BrewTheme.colors.textPrimary
                },
                brewTextStyle = BrewTheme.typography.body,
                fontWeight = if (week.isCurrentWeek) {
                    BrewTheme.fontWeight.bold
                } else {
                    BrewTheme.fontWeight.regular
                },
            )
            // A week with no logged doses shows the no-logs text instead of a count. The progress
            // bar below has the same guard, which keeps the division at the fraction step from
            // running with a zero total.
            if (week.totalCount > 0) {
                // Success colour is used only when every dose was taken. For example, 7 of 7 is
                // green, while 5 of 7 uses the warning colour.
                val accentColor = if (week.takenCount == week.totalCount) {
                    BrewTheme.colors.success
                } else {
                    BrewColorPalette.warning
                }
                text(
                    text = stringResource(
                        R.string.medicine_detail_adherence_week_progress,
                        week.takenCount,
                        week.totalCount
                    ),
                    color = accentColor,
                    brewTextStyle = BrewTheme.typography.body,
                    fontWeight = BrewTheme.fontWeight.bold,
                )
            } else {
                text(
                    text = stringResource(R.string.medicine_detail_adherence_no_logs),
                    color = BrewTheme.colors.textPrimary,
                    brewTextStyle = BrewTheme.typography.body
                )
            }
        }

        if (week.totalCount > 0) {
            Spacer(modifier = Modifier.height(6.dp))
            // The fraction sets the width of the inner bar. For example, 3 taken of 4 gives 0.75,
            // which fills three quarters of the track.
            val progressFraction = week.takenCount.toFloat() / week.totalCount
            Box(
                modifier = Modifier.fillMaxWidth().height(6.dp).background(
                    color = BrewTheme.colors.outline, shape = RoundedCornerShape(3.dp)
                ), contentAlignment = Alignment.TopStart
            ) {
                // The fill uses the same colour rule as the count text, so the bar and the number
                // always match.
                Box(
                    modifier = Modifier.fillMaxWidth(progressFraction).height(6.dp).background(
                        color = if (week.takenCount == week.totalCount) {
                            BrewTheme.colors.success
                        } else {
                            BrewColorPalette.warning
                        }, shape = RoundedCornerShape(3.dp)
                    )
                )
            }
        }

        // The breakdown row appears only when at least one of the two counts is positive. Missed
        // is listed before not-taken, and each label is shown only when its own count is above
        // zero.
        if (week.notTakenCount > 0 || week.missedCount > 0) {
            Spacer(modifier = Modifier.height(6.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                if (week.missedCount > 0) {
                    text(
                        text = stringResource(
                            R.string.medicine_detail_adherence_missed_count,
                            week.missedCount
                        ),
                        color = BrewColorPalette.warning,
                        brewTextStyle = BrewTheme.typography.caption
                    )
                }
                if (week.notTakenCount > 0) {
                    text(
                        text = stringResource(
                            R.string.medicine_detail_adherence_not_taken_count,
                            week.notTakenCount
                        ),
                        color = BrewTheme.colors.textPrimary,
                        brewTextStyle = BrewTheme.typography.caption
                    )
                }
            }
        }

        // Only the current week lists individual days. Past weeks show totals only, even when
        // their dayDetails are filled.
        if (week.isCurrentWeek && week.dayDetails.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            week.dayDetails.forEach { day ->
                DayStatusRow(day = day)
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

/**
 * Shows a day's date line and its status sentence. The status colour is green for taken and
 * warning for missed. Not-taken and upcoming share the secondary colour.
 */
@Composable
internal fun DayStatusRow(day: DayAdherenceDetail) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        text(
            text = "${day.dayLabel}, ${day.dateLabel}",
            color = BrewTheme.colors.textPrimary,
            brewTextStyle = BrewTheme.typography.caption
        )
        Spacer(modifier = Modifier.height(2.dp))
        text(
            text = buildDoseStatusCopy(day),
            color = when (day.status) {
                DoseStatus.TAKEN -> BrewTheme.colors.success
                DoseStatus.MISSED -> BrewColorPalette.warning
                DoseStatus.NOT_TAKEN, DoseStatus.UPCOMING -> BrewTheme.colors.textSecondary
            },
            brewTextStyle = BrewTheme.typography.caption,
            fontWeight = BrewTheme.fontWeight.medium,
        )
    }
}

/**
 * Uses the same two-line layout as DayStatusRow, but the date is in body style and the status text
 * is always primary colour, whatever the status.
 */
@Composable
internal fun UpcomingDoseRow(dose: DayAdherenceDetail) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        text(
            text = "${dose.dayLabel}, ${dose.dateLabel}",
            color = BrewTheme.colors.textSecondary,
            brewTextStyle = BrewTheme.typography.body,
            fontWeight = BrewTheme.fontWeight.medium,
        )
        Spacer(modifier = Modifier.height(2.dp))
        text(
            text = buildDoseStatusCopy(dose),
            color = BrewTheme.colors.textPrimary,
            brewTextStyle = BrewTheme.typography.caption
        )
    }
}

/**
 * Marked composable only because it reads string resources. It returns text such as a quantity, a
 * unit word and an optional strength.
 */
@Composable
internal fun buildDoseDescriptor(day: DayAdherenceDetail): String {
    // Lowercasing with Locale.ROOT makes the unit comparison independent of the device language.
    val locale = Locale.ROOT
    // A zero or negative quantity is shown as 1. After the whole-number check, 2.0 becomes "2" and
    // 0.5 stays "0.5".
    val quantity = if (day.quantity > 0.0) day.quantity else 1.0
    // Whole quantities are shown without a decimal part
    val quantityText = if (quantity % 1.0 == 0.0) quantity.toInt().toString() else quantity.toString()
    val normalizedUnitName = day.unitName.lowercase(locale)
    val normalizedInjectionName = MedicineType.INJECTION.displayName.lowercase(locale)
    val normalizedSyrupName = MedicineType.SYRUP.displayName.lowercase(locale)
    // The unit name is matched case-insensitively against the injection and syrup display names,
    // and any other unit uses tablet wording. Singular wording is used when the quantity is 1 or
    // less, so 0.5 is singular and 1.5 is plural.
    val unitLabel = when (normalizedUnitName) {
        normalizedInjectionName -> if (quantity <= 1.0) {
            stringResource(R.string.medicine_unit_injection)
        } else {
            stringResource(R.string.medicine_unit_injections)
        }

        normalizedSyrupName -> if (quantity <= 1.0) {
            stringResource(R.string.medicine_unit_syrup_dose)
        } else {
            stringResource(R.string.medicine_unit_syrup_doses)
        }

        else -> if (quantity <= 1.0) {
            stringResource(R.string.medicine_unit_tablet)
        } else {
            stringResource(R.string.medicine_unit_tablets)
        }
    }

    // The dose strength is included only when it is not blank. Otherwise the shorter template is
    // used.
    return if (day.doseStrength.isNotBlank()) {
        stringResource(R.string.medicine_detail_adherence_dose_descriptor_with_strength, quantityText, unitLabel, day.doseStrength)
    } else {
        stringResource(R.string.medicine_detail_adherence_dose_descriptor, quantityText, unitLabel)
    }
}

/**
 * Every branch combines the descriptor with timeLabel in a template that depends on status. The
 * when covers all four DoseStatus values used here.
 */
@Composable
internal fun buildDoseStatusCopy(day: DayAdherenceDetail): String {
    val descriptor = buildDoseDescriptor(day)
    return when (day.status) {
        DoseStatus.TAKEN -> {
            // A taken dose whose takenDateLabel is filled gets the template that also shows the
            // date it was taken. A blank label falls back to the time-only template.
            if (day.takenDateLabel.isNotBlank()) {
                stringResource(
                    R.string.medicine_detail_adherence_status_taken_on,
                    descriptor,
                    day.timeLabel,
                    day.takenDateLabel
                )
            } else {
                stringResource(
                    R.string.medicine_detail_adherence_status_taken,
                    descriptor,
                    day.timeLabel
                )
            }
        }

        DoseStatus.MISSED -> stringResource(
            R.string.medicine_detail_adherence_status_missed,
            descriptor,
            day.timeLabel
        )

        DoseStatus.NOT_TAKEN -> stringResource(
            R.string.medicine_detail_adherence_status_not_taken,
            descriptor,
            day.timeLabel
        )

        DoseStatus.UPCOMING -> stringResource(
            R.string.medicine_detail_adherence_status_upcoming,
            descriptor,
            day.timeLabel
        )
    }
}
