/*
 * Lets a component show or hide itself through a single boolean call.
 */
package app.ui

interface VisibilityController {
    fun setVisible(show: Boolean)
}
