/*
 * Names the two rotation directions, clockwise and anticlockwise, for internal use.
 */
package com.obvivio.common_compose.units

internal enum class RotationAngle{
    Clockwise,
    AntiClockwise
}
