package com.kizitonwose.calendar.compose.yearcalendar

/**
 * Sets the preferred height mode for a month within a year calendar.
 *
 * The height for each month can be determined in three ways:
 *
 * 1. [Wrap]: Adjust the height to match the content of each month.
 * 2. [Fill]: Keep the height constant by setting it equal to the maximum number of weeks in any month.
 * 3. [Stretch]: Stretch the calendar content to fill an equal share of the screen space for each month.
 */
public enum class YearContentHeightMode {
    /**
     * Adjust the height to match the content of each month.
     */
    Wrap,

    /**
     * Keep the height constant by setting it equal to the maximum number of weeks in any month.
     */
    Fill,

    /**
     * Stretch the calendar content to fill an equal share of the screen space for each month.
     */
    Stretch,
}
