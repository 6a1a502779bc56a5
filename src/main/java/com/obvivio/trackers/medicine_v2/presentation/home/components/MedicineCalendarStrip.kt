/*
 * Draws a horizontally scrolling row of fixed-width day cells from a list of WeekDayItem and
 * reports a tapped cell's dateMillis through onDaySelected. Each cell is coloured from three flags
 * in a fixed order of priority: attention first, then taken-only, then selection. Selection lives
 * in the caller, because this code only reads isSelected, so the highlight moves only when a new
 * list arrives. The row then animates to the selected cell whenever that index changes.
 */
package com.obvivio.trackers.medicine_v2.presentation.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList

import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text

import medicine.ui.WeekDayItem

import ui.sizes.GapSizes

/**
 * One shape is shared by clip, background and border so the ripple, fill and outline follow the
 * same rounded corners.
 */
private val calendarDayShape = RoundedCornerShape(14.dp)
private val accentColor = Color(0xFF2D4739)

@Composable
internal fun ScrollableCalendarStrip(
    days: ImmutableList<WeekDayItem>,
    onDaySelected: (Long) -> Unit
) {
    // indexOfFirst returns -1 when no day is selected, and coerceAtLeast turns that into 0, so the
    // row then scrolls to the first cell.
    val selectedIndex = days.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    val listState = rememberLazyListState()

    // Keyed on the index alone, so a new list whose selected day sits at the same index does not
    // scroll again.
    LaunchedEffect(selectedIndex) {
        // With an empty list, lastIndex is -1 and coerceIn(0, -1) would throw, so the scroll is
        // skipped.
        if (days.isNotEmpty()) {
            listState.animateScrollToItem(index = selectedIndex.coerceIn(0, days.lastIndex))
        }
    }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = GapSizes.listVertical),
        state = listState,
        contentPadding = PaddingValues(horizontal = GapSizes.screenHorizontal),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        items(days.size) { index ->
            val day = days[index]
            val isSelected = day.isSelected
            val hasAttention = day.hasAttention
            // Attention outranks a taken dose, so a day with both flags is drawn as an attention
            // day.
            val takenOnly = day.hasTakenDose && !hasAttention

            // Priority: attention -> taken-only -> selection -> transparent
            val containerColor = when {
                // For example, an unselected attention day falls to the next branch and gets a 12%
                // tint of palette49, while a selected one gets the solid colour.
                hasAttention && isSelected -> AppColors.palette49
                hasAttention             -> AppColors.palette49.copy(alpha = 0.12f)
                takenOnly && isSelected  -> accentColor
                takenOnly                -> accentColor.copy(alpha = 0.12f)
                // A selected day with neither flag gets a light neutral fill and keeps the theme
                // text colours below.
                isSelected               -> Color(0xFFF3F4F2)
                else                     -> Color.Transparent
            }
            // Uses the same order as the fill: white text on solid fills, the accent colour on
            // tinted ones.
            val primaryColor = when {
                hasAttention && isSelected -> Color.White
                hasAttention               -> AppColors.palette49
                takenOnly && isSelected    -> Color.White
                takenOnly                  -> accentColor
                else                       -> AppTheme.colors.textPrimary
            }
            // Secondary labels use the same branches but dimmed, 78% white on solid fills and 70%
            // accent on the taken-only tint.
            val secondaryColor = when {
                hasAttention && isSelected -> Color.White.copy(alpha = 0.78f)
                hasAttention               -> AppColors.palette49
                takenOnly && isSelected    -> Color.White.copy(alpha = 0.78f)
                takenOnly                  -> accentColor.copy(alpha = 0.7f)
                else                       -> AppTheme.colors.textSecondary
            }

            // Only cells with neither status get a 1dp outline. Clickable comes before padding, so
            // the whole cell, padding included, responds to taps.
            Column(
                modifier = Modifier
                    .width(68.dp)
                    .clip(calendarDayShape)
                    .background(containerColor, calendarDayShape)
                    .border(
                        width = if (hasAttention || takenOnly) 0.dp else 1.dp,
                        color = if (hasAttention || takenOnly) Color.Transparent
                                else AppTheme.colors.border.copy(alpha = 0.5f),
                        shape = calendarDayShape
                    )
                    .clickable { onDaySelected(day.dateMillis) }
                    .padding(horizontal = 6.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the month label is held to one line, so a long date or day label can wrap
                // and make its cell taller.
                text(
                    text = day.monthLabel,
                    color = secondaryColor,
                    style = AppTheme.typography.caption,
                    fontWeight = AppTheme.fontWeight.regular,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(10.dp))
                text(
                    text = day.dateLabel,
                    color = primaryColor,
                    style = AppTheme.typography.title,
                    fontWeight = AppTheme.fontWeight.bold
                )
                Spacer(modifier = Modifier.height(10.dp))
                text(
                    text = day.dayLabel,
                    color = secondaryColor,
                    style = AppTheme.typography.caption,
                    fontWeight = AppTheme.fontWeight.regular
                )
            }
        }
    }
}
