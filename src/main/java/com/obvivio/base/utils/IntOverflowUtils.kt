package com.obvivio.base.utils

/**
 * Converts the given argument to an int by a narrowing primitive conversion, throwing an exception if the result is not equal to the argument.
 *
 * @param value the long value to be converted
 * @return the argument converted to int
 * @throws ArithmeticException if the argument cannot be represented in a 32-bit signed integer
 */
fun toIntExact(value: Long): Int {
    // A value outside the Int range wraps here, so widening back reveals the loss, e.g. 2^31
    // becomes -2^31 and the comparison fails.
    val i = value.toInt()
    if (i.toLong() != value) {
        throw ArithmeticException("integer overflow")
    }
    return i
}
