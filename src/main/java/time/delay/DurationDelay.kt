/*
 * Lets a coroutine suspend for a java.time Duration by converting it to the Long milliseconds that
 * kotlinx delay takes, with zero or negative durations mapped to 0.
 */
package time.delay

import java.time.Duration
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay

suspend fun delay(duration: Duration) {
    delay(duration.toDelayMillis())
}

private fun Duration.toDelayMillis(): Long {
    if (this <= Duration.ZERO) return 0
    // Any positive duration up to one millisecond becomes 1, so 500 µs still suspends instead of
    // returning at once.
    if (this <= ChronoUnit.MILLIS.duration) return 1

    // Durations at or beyond Long.MAX_VALUE milliseconds are capped
    if (seconds >= 9223372036854775L && (seconds != 9223372036854775L || nano >= 807000000)) {
        return Long.MAX_VALUE
    }
    // toMillis truncates, so 2.9 ms waits 2 ms.
    return toMillis()
}
