package fasting.tracking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FastingWindowTest {

    @Test
    fun windowEndWrapsPastMidnightOnce() {
        assertEquals(20 * 60, TimeFormatter.addHoursToMinutes(8 * 60, 12))
        // 22:00 + 4 h is 02:00 the next day
        assertEquals(120, TimeFormatter.addHoursToMinutes(1320, 4))
        // exactly midnight is minute 0
        assertEquals(0, TimeFormatter.addHoursToMinutes(1200, 4))
        // a 16 h fast from 20:00 ends at 12:00
        assertEquals(720, TimeFormatter.addHoursToMinutes(1200, 16))
    }

    @Test
    fun unsetTimeIsBlankAndSetTimesShowAsAmPm() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("", TimeFormatter.formatMinutesAsTime(null))
            assertEquals("02:00 AM", TimeFormatter.formatMinutesAsTime(120))
            assertEquals("08:30 PM", TimeFormatter.formatMinutesAsTime(20 * 60 + 30))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
