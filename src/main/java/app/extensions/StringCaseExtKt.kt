package app.extensions

import java.util.Locale

/**
 * @see String.lowercase
 * @see [String.lowercase]
 */
fun String.toLowerEnglish(): String {
    // A fixed locale keeps results stable, e.g. "I" never becomes dotless "ı" under Turkish.
    return lowercase(Locale.ENGLISH)
}
