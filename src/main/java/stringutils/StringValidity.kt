package stringutils

import viewutils.TextUtils2

/**
 * True when the string is worth using: it has text and is not the literal "null" that
 * stored or server values sometimes carry.
 */
val String?.isValid: Boolean
    get() = TextUtils2.isValidString(this)
