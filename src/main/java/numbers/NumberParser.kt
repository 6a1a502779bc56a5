package numbers

/** Reads a number typed in a form field; blank or unreadable text counts as 0. */
object NumberParser {
    fun parseDouble(text: String?): Double = text?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
}
