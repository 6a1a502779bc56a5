/*
 * A shared no-op () -> Unit for actions that must do nothing.
 */
package com.obvivio.common_compose.components.tinder_box

internal object IxvoVioEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
