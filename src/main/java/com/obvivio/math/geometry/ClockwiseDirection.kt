/*
 * The two rotation senses, clockwise and anticlockwise.
 */
package com.obvivio.math.geometry

enum class ClockwiseDirection {
    Clockwise, AntiClockwise
}
