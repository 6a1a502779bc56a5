package com.obvivio.base.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/** The user_reg_cohort that every CleverTap event carries, by days since the user joined. */
class CleverTapCohortTest {

    private val now: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(2026, Calendar.MARCH, 10, 12, 0, 0)
    }

    private fun joinedDaysAgo(days: Int): String {
        val joined = now.clone() as Calendar
        joined.add(Calendar.DAY_OF_YEAR, -days)
        return DateUtils2.getIsoFormatterDefault().format(joined.time)
    }

    @Test
    fun bucketsByDaysSinceJoining() {
        assertEquals("D0", CleverTapUtils2.getClevertapUserCohort(joinedDaysAgo(0), now))
        assertEquals("D1-7", CleverTapUtils2.getClevertapUserCohort(joinedDaysAgo(7), now))
        assertEquals("D8-31", CleverTapUtils2.getClevertapUserCohort(joinedDaysAgo(8), now))
        assertEquals("M1+", CleverTapUtils2.getClevertapUserCohort(joinedDaysAgo(32), now))
        assertEquals("Y1+", CleverTapUtils2.getClevertapUserCohort(joinedDaysAgo(366), now))
    }

    @Test
    fun noCohortWithoutAReadableJoiningDate() {
        assertNull(CleverTapUtils2.getClevertapUserCohort(null, now))
        assertNull(CleverTapUtils2.getClevertapUserCohort("10 March 2026", now))
    }
}
