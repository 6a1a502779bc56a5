package viewutils

/** A string worth sending: not blank and not the text "null" (the assistant personality sheet's screen source). */
fun String?.isValidString(): Boolean = !isNullOrBlank() && !equals("null", ignoreCase = true)

/** A well-formed URL (android.webkit.URLUtil's check), as the image loader takes. */
fun String?.isValidUrl(): Boolean = android.webkit.URLUtil.isValidUrl(this)
