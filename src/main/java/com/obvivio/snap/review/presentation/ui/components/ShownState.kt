/*
 * Three display states, hidden, collapsed and expanded, visible only within this module.
 */
package com.obvivio.snap.review.presentation.ui.components

internal enum class ShownState {
    HIDDEN,
    COLLAPSED,
    EXPANDED
}
