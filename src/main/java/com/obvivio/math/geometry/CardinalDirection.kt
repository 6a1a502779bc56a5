/*
 * Four compass directions, declared as plain enum constants.
 */
package com.obvivio.math.geometry

enum class CardinalDirection {
    East, West, North, South
}
