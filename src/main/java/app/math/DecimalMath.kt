/*
 * Fixed-point helpers: a shared table of powers of ten, clamping a Long into Int range, and
 * joining a whole part with a scaled fraction using overflow-checked arithmetic.
 */
package app.math

/**
 * Indices 0 through 9 hold every power of ten that fits in an Int, so index 10 or above throws.
 */
private val powersOfTen = intArrayOf(1, 10, 100, 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000, 1_000_000_000)

fun Long.toIntClamped(): Int = when {
    this > Int.MAX_VALUE -> Int.MAX_VALUE
    this < Int.MIN_VALUE -> Int.MIN_VALUE
    else -> toInt()
}

fun getPowersOfTen() = powersOfTen

/**
 * Safely provides pure result of whole + fraction, even if signs are mismatched.
 */
fun combineWholeAndFraction(
    whole: Long,
    scaleFactor: Long,
    fraction: Long
): Long {
    var actualWhole = whole
    var actualFraction = fraction
    if (actualWhole > 0 && actualFraction < 0) {
        // 2.-90 => 1.10
        actualWhole -= 1
        actualFraction += scaleFactor
    } else if (actualWhole < 0 && actualFraction > 0) {
        // -2.90 => -1.10
        actualWhole += 1
        actualFraction -= scaleFactor
    }
    // Overflow in either the multiply or the add throws ArithmeticException instead of wrapping
    // around.
    return addExact(multiplyLongExact(actualWhole, scaleFactor), actualFraction)
}
