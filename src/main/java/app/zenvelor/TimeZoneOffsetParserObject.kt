package app.zenvelor

import java.util.regex.Pattern

/**
 * The date-offset pattern the call summary's view model reads as `TimeZoneOffsetParser.getOffsetPattern()`: a date
 * string ending in an offset such as "+05:30", capturing the leading text, the offset hours and the offset minutes
 * (the same pattern as `offsetPattern` in TimeZoneOffsetParser.kt, which stays out of the build).
 */
object TimeZoneOffsetParser {
    private val OFFSET_PATTERN: Pattern = Pattern.compile("(.+)([+-]\\d{2}):(\\d{2})$")

    fun getOffsetPattern(): Pattern = OFFSET_PATTERN
}
