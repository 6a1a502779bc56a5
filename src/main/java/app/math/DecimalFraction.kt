package app.math

import kotlin.math.abs
import kotlin.math.max

/**
 * Decimal number represented by an integer [fractionalPart] scaled by ten to the power of [digits].
 * Can be rescaled to a different number of digits; extra digits are truncated.
 */
class DecimalFraction internal constructor(
    private val fractionalPart: Int,
    private val digits: Int
) : Comparable<DecimalFraction> {

    init {
        // A negative scale would index the powers-of-ten table below zero in rescale and toString.
        require(digits >= 0) { "Digits must be non-negative, but was $digits" }
    }

    /**
     * Both sides are brought to the larger scale, so 0.5 (5, 1 digit) and 0.50 (50, 2 digits)
     * compare equal.
     */
    override fun compareTo(other: DecimalFraction): Int {
        val targetScale = max(digits, other.digits)
        return rescaleToLong(targetScale).compareTo(other.rescaleToLong(targetScale))
    }

    private fun rescaleToLong(newDigits: Int): Long =
        if (newDigits >= digits) fractionalPart.toLong() * getPowersOfTen()[newDigits - digits]
        else rescale(newDigits).toLong()

    /**
     * Scaling up multiplies by 10^(newDigits - digits) with plain Int arithmetic; the table holds
     * 10^0 through 10^9, so a gap above 9 throws.
     */
    fun rescale(newDigits: Int): Int = when {
        // Do not perform redundant scaling
        newDigits == digits -> fractionalPart
        newDigits > digits -> {
            // Adding new digits
            val powerer = getPowersOfTen()[newDigits - digits]
            fractionalPart * powerer
        }
        else -> {
            // Truncation of digits
            fractionalPart / getPowersOfTen()[digits - newDigits]
        }
    }

    /**
     * Equality follows compareTo, so values at different scales but the same magnitude are equal.
     */
    override fun equals(other: Any?) = other is DecimalFraction && compareTo(other) == 0

    /**
     * Throwing keeps equal values at different scales out of hash-based collections.
     */
    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val powerer = getPowersOfTen()[digits]
        // Adding powerer to the remainder pads it with leading zeros, then the leading 1 is
        // dropped: 1205 with 3 digits gives 1 and 1000+205=1205, so "1.205".
        return "${if (fractionalPart < 0 && fractionalPart > -powerer) "-" else ""}${fractionalPart / powerer}.${(powerer + abs(fractionalPart % powerer)).toString().removePrefix("1")}"
    }
}
