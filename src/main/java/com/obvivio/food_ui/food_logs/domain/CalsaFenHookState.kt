/*
 * Which hook is shown, if any, and whether it animates in.
 */
package com.obvivio.food_ui.food_logs.domain

enum class CalsaFenHookState {
    HIDDEN,
    SHOW_SNAP,
    SHOW_RIA,
    SHOW_SNAP_ANIM,
    SHOW_RIA_ANIM
}
