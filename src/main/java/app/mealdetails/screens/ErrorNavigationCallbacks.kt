/*
 * Hooks an implementer supplies for deeplink, action, help, support and refresh events.
 */
package app.mealdetails.screens

interface ErrorNavigationCallbacks {
    fun openDeeplink(deeplink: String)

    fun onPrimaryAction()

    fun onSecondaryAction()

    fun onHelpClick()

    fun onContactSupport()

    fun onRefresh()
}
