package com.obvivio.riainsights.view

/**
 * Lets an insight card ask the screen's scroll view to move, e.g. after it expands.
 */
fun interface ScrollRequestListener {
    fun onScrollRequested()
}
