package app.zenvelor

import java.util.regex.Pattern
import com.obvivio.basic.booking_scheduler.BookingService
import com.obvivio.basic.booking_scheduler.BookingApi
import com.obvivio.base.utils.ApiWrapperHolder

// Matches a date string ending in a timezone offset such as "+05:30",
// capturing the leading text, the offset hours and the offset minutes
private val OFFSET_PATTERN: Pattern = Pattern.compile("(.+)([+-]\\d{2}):(\\d{2})$")

/**
 * Exposes the shared precompiled pattern, so callers never recompile it on each use.
 */
val offsetPattern: Pattern
    get() = OFFSET_PATTERN

/**
 * Built on first access only, then reused for every later read.
 */
val parser: BaseFragment by lazy {
    createParser()
}

private fun createParser(): BaseFragment {
    return BaseFragment(BookingApi(ApiWrapperHolder.getCachedService(BookingService::class.java)))
}
