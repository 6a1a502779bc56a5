/*
 * Thumb answer, sent as the matching Yes or No option.
 */
package com.obvivio.rating

enum class ThumbSignal {
    Up,
    Down
}
