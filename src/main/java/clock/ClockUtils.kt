package clock

import java.util.Date

object ClockUtils {

    /** The current wall-clock time. */
    @JvmStatic
    fun now(): Date = Date()
}
