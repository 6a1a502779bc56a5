/*
 * Immutable, serializable five-value tuple; toString prints all five values in parentheses,
 * separated by commas.
 */
package com.obvivio.base.extensions

import java.io.Serializable

data class Quintuple<out A, out B, out C, out D, out E>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D,
        val fifth: E
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth, $fifth)"
}
