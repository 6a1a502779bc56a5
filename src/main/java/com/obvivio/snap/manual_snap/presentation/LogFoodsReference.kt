/*
 * Adapts the view model into a no-argument callback that forwards to onLogFoodsClick.
 */
package com.obvivio.snap.manual_snap.presentation

internal class LogFoodsReference(
    private val model: DorvaTraViewModel,
) : () -> Unit {

    override fun invoke() {
        model.onLogFoodsClick()
    }
}
