package com.obvivio.basic.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class CalendarUtilsTest {

    private val utc = TimeZone.getTimeZone("UTC")
    private val kolkata = TimeZone.getTimeZone("Asia/Kolkata")

    // 2026-03-10T23:30:00Z and 2026-03-11T00:30:00Z
    private val lateEvening = 1773185400000L
    private val earlyNextDay = 1773189000000L

    @Test
    fun onlyCalendarDaysCountInTheGivenZone() {
        assertEquals(1, CalendarUtils.getDateDifference(lateEvening, earlyNextDay, utc))
        // In Kolkata (UTC+5:30) both instants fall on 11 March.
        assertEquals(0, CalendarUtils.getDateDifference(lateEvening, earlyNextDay, kolkata))
    }

    @Test
    fun anEarlierTargetDayGivesANegativeDifference() {
        val weekLater = earlyNextDay + 7 * 24 * 60 * 60 * 1000L
        assertEquals(-8, CalendarUtils.getDateDifference(weekLater, lateEvening, utc))
    }
}
