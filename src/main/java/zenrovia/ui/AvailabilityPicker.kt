/*
 * Renders a card for picking an appointment date and time from a ready-made AvailabilityPickerUi.
 * AvailabilityPicker stacks a title, a MonthSelector, a horizontally scrolling row of DateSlotView
 * cells, a consultation detail line, a wrapping group of TimeSlot chips and a timezone line. No
 * state is kept here. Every label and selection flag is read from uiData, and each tap goes out
 * through a callback, so the caller must supply new uiData before a change in selection appears.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import zenrovia.ui.AvailabilityPickerUI as AvailabilityPickerUi
import zenrovia.ui.AvailabilityPickerUI.DateItem
import zenrovia.ui.AvailabilityPickerUI.TimeSlot
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes

/**
 * Draws one time chip. A selected chip has no border and no click handler, so tapping the slot
 * that is already chosen does nothing.
 */
@Composable
private fun TimeSlot(modifier: Modifier = Modifier, slot: TimeSlot, onSlotClick: (TimeSlot) -> Unit) {
    // clip comes before background so the fill takes the chip shape. padding comes last so it sits
    // inside the background and the click area, which makes the whole chip tappable and not just
    // its text.
    val slotModifier = if (slot.isSelected) {
        modifier
            .clip(AppTheme.shapes.chip)
            .background(AppColors.selected)
            .padding(GapSizes.size12)
    } else {
        modifier
            .clip(AppTheme.shapes.chip)
            .background(AppColors.background)
            .border(1.dp, AppTheme.colors.border, AppTheme.shapes.chip)
            .clickable { onSlotClick(slot) }
            .padding(GapSizes.size12)
    }

    // Swaps the text colour so it stays readable on the selected fill, which draws with the
    // background colour.
    val textColor = if (slot.isSelected) AppColors.background else AppTheme.colors.accent

    Row(
        modifier = slotModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        text(
            text = slot.displayTime,
            color = textColor,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeight.semibold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Stateless entry point that takes everything it shows from uiData. onMonthSelectorClick gets true
 * for the previous month and false for the next one, and the caller decides what those mean.
 */
@Composable
fun AvailabilityPicker(
    uiData: AvailabilityPickerUi,
    onMonthSelectorClick: (Boolean) -> Unit,
    onDateClicked: (DateItem) -> Unit,
    onSlotClicked: (TimeSlot) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card,
        backgroundColor = AppColors.background,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            text(
                text = stringResource(R.string.availabilityTitle),
                color = AppTheme.colors.title,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.medium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(GapSizes.size24))
            // isLeftEnable and isRightEnable only gate whether the arrow callbacks fire. Any limit
            // on the month range has to be set in uiData by the caller.
            MonthSelector(
                isLeftEnabled = uiData.isLeftEnable,
                isRightEnabled = uiData.isRightEnable,
                onPreviousClick = { onMonthSelectorClick(true) },
                onNextClick = { onMonthSelectorClick(false) },
                displayMonth = uiData.displayMonth
            )
            Spacer(modifier = Modifier.size(GapSizes.size20))

            // LazyRow composes only the date cells on screen. The end padding given to each cell
            // sits outside its clip and background, so it forms an 8dp gap after every cell, the
            // last one included.
            LazyRow(
                modifier = Modifier.fillMaxWidth()
            ) {
                items(uiData.dateAndSlots) { item ->
                    DateSlotView(
                        modifier = Modifier.padding(end = GapSizes.size8),
                        item = item,
                        onDateClicked = onDateClicked
                    )
                }
            }
            Spacer(modifier = Modifier.size(GapSizes.size32))
            text(
                text = uiData.consultationDetail,
                color = AppTheme.colors.accent,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.medium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(GapSizes.size16))

            // FlowRow wraps chips onto new lines with 8dp between them in both directions. Unlike
            // the date row it is not lazy, so every slot is composed at once.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Draws the whole timeSlots list in the order given. Nothing here filters it by
                // the selected date.
                uiData.timeSlots.forEach {

                    TimeSlot(
                        modifier = Modifier,
                        slot = it,
                        onSlotClick = onSlotClicked
                    )
                }
            }

            Spacer(modifier = Modifier.size(GapSizes.size16))

            text(
                text = uiData.timezoneInfo,
                color = AppTheme.colors.title,
                style = AppTheme.typography.body,
                fontWeight = AppTheme.fontWeight.semibold,
            )
        }
    }
}

/**
 * Draws one fixed-width date cell that shows the day, the date and the slots text in a column.
 * Like TimeSlot, it drops the border and the click handler once the cell is selected.
 */
@Composable
private fun DateSlotView(
    modifier: Modifier,
    item: DateItem,
    onDateClicked: (DateItem) -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // Only vertical padding is added because the 60dp width together with CenterHorizontally
    // already centres the text. A long day, date or slots string has to fit within that width.
    val dateModifier = if (item.isSelected) {
        modifier
            .clip(shape)
            .width(60.dp)
            .background(AppColors.selected)
            .padding(vertical = GapSizes.size12)

    } else {
        modifier
            .clip(shape)
            .width(60.dp)
            .background(AppColors.background)
            .border(
                1.dp,
                AppTheme.colors.border,
                shape
            )
            .clickable {
                onDateClicked(item)
            }
            .padding(vertical = GapSizes.size12)
    }

    val color = if (item.isSelected) AppColors.background else AppTheme.colors.accent

    Column(
        modifier = dateModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        text(
            text = item.day,
            color = color,
            style = AppTheme.typography.caption,
            fontWeight = AppTheme.fontWeight.medium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(4.dp))
        text(
            text = item.date,
            color = color,
            style = AppTheme.typography.label,
            fontWeight = AppTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(4.dp))

        // When unselected, the slots line takes the selected colour so it stands out from the
        // accent-coloured day and date text. When selected, it matches the other lines on the
        // filled cell.
        text(
            text = item.slots,
            color = if (item.isSelected) AppColors.background else AppColors.selected,
            style = AppTheme.typography.footnote,
            fontWeight = AppTheme.fontWeight.medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Row of a left arrow, the month label and a right arrow. A disabled arrow is greyed with the fill
 * tint and its click does nothing, but it stays clickable, so it still takes the touch.
 */
@Composable
private fun MonthSelector(
    isLeftEnabled: Boolean,
    isRightEnabled: Boolean,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    displayMonth: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left arrow
        AppIcon(
            painter = painterResource(R.drawable.chevronLeft),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { if (isLeftEnabled) onPreviousClick() },
            tint = if (isLeftEnabled) AppTheme.colors.accent else AppColors.fill
        )

        // weight(1f) gives the label all the width left after the two 24dp icons, which keeps the
        // month name centred between the arrows whatever its length.
        text(
            text = displayMonth,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.accent,
            style = AppTheme.typography.subtitle,
            fontWeight = AppTheme.fontWeight.semibold,
            textAlign = TextAlign.Center
        )

        // Right arrow
        AppIcon(
            painter = painterResource(R.drawable.chevronRight),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { if (isRightEnabled) onNextClick() },
            tint = if (isRightEnabled) AppTheme.colors.accent else AppColors.fill

        )
    }
}
