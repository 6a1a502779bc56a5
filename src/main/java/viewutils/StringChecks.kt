package viewutils

/** A string worth sending: not blank and not the text "null" (the assistant personality sheet's screen source). */
fun String?.isValidString(): Boolean = !isNullOrBlank() && !equals("null", ignoreCase = true)
