/*
 * Draws a one-week date strip: a fixed row of weekday initials above a row of tappable,
 * pill-shaped date cells. WeekView stacks the two rows under shared horizontal padding and passes
 * all its arguments on to DatesView unchanged. Each date is matched to the selected day and to
 * today by comparing its dateString, and a tap reports that string through onClickDate. No
 * selection state is kept here, so the highlight only moves once the caller passes a new
 * selectedDate. The highlighted flag switches the accent, text and fill colors between two palette
 * sets.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.Text

/**
 * The label row always shows seven initials starting on Monday, so dates should hold seven entries
 * in Monday-first order for each number to sit under its weekday; this code does not check the
 * count or order.
 */
@Composable
fun WeekView(
    dates: List<WeekViewDate>,
    selectedDate: String, currentDate: String,
    highlighted: Boolean = true,
    onClickDate: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
    ) {
        WeekDayView()
        DatesView(
            dates, selectedDate, currentDate, highlighted, onClickDate
        )
    }
}

@Composable
private fun WeekDayView() {
    // The letters are identified only by their position, so the repeated T and S entries are
    // intended and the list must stay in Monday-first order.
    val daysOfTheWeek = listOf("M", "T", "W", "T", "F", "S", "S")
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth().height(28.dp)
    ) {
        for (day in daysOfTheWeek) {
            Text(
                text = day,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.labelSmall.copy(
                    color = AppTheme.colors.onSurfaceVariant,
                    fontWeight = FontWeight.Medium
                ),
                modifier =
                    Modifier
                        .alpha(0.7f)
                        .width(34.dp)
                        .height(28.dp)
                        .padding(4.dp)
            )
        }
    }
}

@Composable
private fun DatesView(
    dates: List<WeekViewDate>,
    selectedDate: String,
    currentDate: String,
    highlighted: Boolean = true,
    onClickDate: (String) -> Unit
) {
    // activeColor serves two roles: it fills the selected cell and it colors the ring drawn around
    // today's cell.
    val activeColor =
        if (highlighted) AppColors.palette6 else AppColors.palette62

    // This color is used for the text of every unselected date, not just today's, because
    // isSelected is the only condition checked when the text color is chosen.
    val todayDateTextColor = if (highlighted) AppTheme.colors.onSurface else AppColors.palette62
    val nonTodayDateBgColor = if (highlighted) AppColors.palette7 else AppColors.palette21

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier.fillMaxWidth().height(36.dp)
    ) {
        // A date can match both selectedDate and currentDate, for example when today is selected.
        // In that case it gets the activeColor fill with white text and also the ring.
        dates.forEach {
            val isSelected = it.dateString == selectedDate
            val isCurrentDate = it.dateString == currentDate
            val roundedShape = RoundedCornerShape(40.dp)
            // Non-current cells get a zero-width, transparent border, so every cell has the same
            // layout and only today shows a ring.
            val boxBorderWidth = if (isCurrentDate) 1.dp else 0.dp
            val boxBorderColor = if (isCurrentDate) activeColor else Color.Transparent
            Box(
                contentAlignment = Alignment.TopStart,
                modifier =
                    Modifier
                        .width(30.dp)
                        .height(36.dp)
                        .padding(4.dp)
                        .clip(roundedShape)
                        .clickable {
                            // The callback receives the dateString of the cell that was tapped,
                            // the same value compared against selectedDate above.
                            onClickDate(it.dateString)
                        }
            ) {
                Text(
                    text = it.date.toString(),
                    textAlign = TextAlign.Center,
                    color = if (isSelected) Color.White else todayDateTextColor,
                    style = AppTheme.typography.labelMedium.copy(
                        color = AppTheme.colors.onSurface,
                        fontWeight = FontWeight.Medium
                    ),
                    modifier = Modifier
                        .border(
                            width = boxBorderWidth,
                            color = boxBorderColor,
                            shape = roundedShape
                        )
                        .fillMaxSize()
                        .background(
                            color =
                            if (isSelected) activeColor
                            else nonTodayDateBgColor,
                            shape = roundedShape
                        )
                        .padding(vertical = 5.dp)
                )
            }
        }
    }
}
