/*
 * Declares a single no-argument callback for reacting to an action.
 */
package food.intro

interface ActionListener {
    fun onAction()
}
