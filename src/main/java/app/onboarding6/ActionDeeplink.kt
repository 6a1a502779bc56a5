/*
 * Pairs an action string with an optional deeplink; both are fixed once built.
 */
package app.onboarding6

class ActionDeeplink(
    val action: String,
    val deeplink: String?
)
