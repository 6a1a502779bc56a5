/*
 * Char extensions giving the offset from '0', which is a digit value only for '0'..'9', and an
 * ASCII-digit test.
 */
package app.math

internal fun Char.digitValue() = minus('0')
internal fun Char.isAsciiDigit() = this in '0'..'9'
