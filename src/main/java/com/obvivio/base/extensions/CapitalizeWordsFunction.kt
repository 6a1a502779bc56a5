/*
 * Titlecases only the first character; the rest, and empty strings, pass through unchanged.
 */
package com.obvivio.base.extensions

val capitalizeWordsFunction: (String) -> CharSequence = {
    it.replaceFirstChar {
        it.titlecase()
    }
}
