/*
 * Module-internal state with three values: HIDDEN, SHOW or SHOW_ANIM.
 */
package com.obvivio.food_ui.food_logs.domain

internal enum class SnapHookState {
    HIDDEN,
    SHOW,
    SHOW_ANIM
}
