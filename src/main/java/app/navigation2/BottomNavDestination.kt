/*
 * Defines a closed set of bottom navigation destinations. Each is a singleton object holding a
 * fixed string tab id, and that id also serves as its route.
 */
package app.navigation2

sealed class BottomNavDestination(val tabId: String) {
    /**
     * Computed on every read with no stored field, so route always equals tabId and either can be
     * matched against the same strings.
     */
    val route: String get() = tabId

    data object Home : BottomNavDestination("home")
    data object GenericWeb : BottomNavDestination("generic_web")
    data object GenericDeepLink : BottomNavDestination("generic_deep_link")
    data object CenterAction : BottomNavDestination("centerAction")
    data object Plans : BottomNavDestination("plans")
    data object AiPlans: BottomNavDestination("ai_plan")
    data object Menu : BottomNavDestination("menu")
    data object Snap : BottomNavDestination("snap")
    data object Streaks : BottomNavDestination("streaks")
    data object Me : BottomNavDestination("me_tab")
    data object ExternalCoach : BottomNavDestination("external_coach")
    data object GarlaNix : BottomNavDestination("free_consultation")
    data object Coach: BottomNavDestination("coach")
}
