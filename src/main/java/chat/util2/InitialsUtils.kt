package chat.util2

import java.util.Locale

/**
 * Builds initials from the first two whitespace-separated words.
 * - "John Doe" -> "JD"
 * - "John Doe Smith" -> "JD"
 */
internal fun String.toInitials(): String =
    trim()
        .split(Regex("\\s+"))
        .take(2)
        .joinToString(separator = "") { word ->
            word.take(1).uppercase()
        }
