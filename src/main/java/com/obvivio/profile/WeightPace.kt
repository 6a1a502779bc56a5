/*
 * Four pace levels, each pairing a private level with a pace value.
 */
package com.obvivio.profile

enum class WeightPace(private val level: Int, val paceValue: Double) {
    EASY(1, 0.25),
    MEDIUM(2, 0.5),
    HARD(3, 0.75),
    EXTREME(4, 1.0)
}
