/*
 * Four relative turn choices: left, right, straight ahead, or back.
 */
package com.obvivio.math.geometry

enum class Direction {
    Left, Right, Straight, Back
}
