/*
 * Null-safe inverse of isNullOrBlank: true only for text containing a non-whitespace character.
 */
package app.extensions

fun CharSequence?.isNotNullOrBlank(): Boolean = !isNullOrBlank()
