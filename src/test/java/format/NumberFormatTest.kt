package format

import org.junit.Assert.assertEquals
import org.junit.Test

/** Price texts from the plan screens: how formatAmount groups the amount and keeps symbol and unit. */
class NumberFormatTest {

    @Test
    fun nonRupeeAmountsGetInternationalGroupingWithSymbolAndUnitKept() {
        assertEquals("$1,500,000", "$1500000".formatAmount())
        assertEquals("$1,500.50", "$1500.50".formatAmount())
        assertEquals("2,499/month", "2499/month".formatAmount())
        assertEquals("999", "999".formatAmount())
    }

    @Test
    fun blankNullAndDigitlessTextsAreNotFormatted() {
        assertEquals("", (null as String?).formatAmount())
        assertEquals("", "   ".formatAmount())
        assertEquals("Free", "Free".formatAmount())
    }

    @Test
    fun digitsBeyondTheLongRangeComeBackUngrouped() {
        val huge = "99999999999999999999"
        assertEquals(huge, huge.formatInternationalNumber())
        assertEquals(huge, huge.formatIndianNumber())
        assertEquals("$$huge", "$$huge".formatAmount())
    }
}
