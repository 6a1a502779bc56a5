/*
 * Maps bottom navigation tab ids to the deep link and drawable resource the tab bar uses.
 * resolveTabUrl gives a fixed hmein link per route, or builds a web tab link from a URL.
 * resolveTabIcon finds a drawable by name, or else a per-tab default. toTabItem uses
 * resolveTabIcon to turn a BottomNavItem into a BottomNavPresentationItem.
 */
package app.tab

import android.content.Context
import android.net.Uri
import app.navigation2.BottomNavDestination
import app.navigation2.BottomNavItem
import nav.bottom.BottomNavPresentationItem

object TabNavigation {
    @JvmStatic
    fun resolveTabUrl(tabId: String, webUrl: String): String {
        // The Home route and any tab id that matches no route give an empty string, so callers get
        // no link for them.
        return when (tabId) {
            BottomNavDestination.Home.route -> ""
            BottomNavDestination.Plans.route -> "hmein://activity/Plansv2Activity"
            BottomNavDestination.Coach.route -> "hmein://activity/ExpertConnectActivity"
            BottomNavDestination.Streaks.route -> "hmein://activity/Streaks"
            BottomNavDestination.CenterAction.route -> "hmein://activity/TrackersBottomSheet"
            BottomNavDestination.Me.route -> "hmein://activity/MeTabScreen"
            BottomNavDestination.AiPlans.route,
            BottomNavDestination.GenericDeepLink.route,
            BottomNavDestination.GenericWeb.route -> {
                // The three web-like routes share one screen and pass the URL as an encoded query
                // value, so "a b/c" becomes url=a%20b%2Fc; a blank URL yields an empty string
                // instead of a link with an empty parameter.
                if (webUrl.isNotBlank()) {
                    "hmein://activity/WebTabScreen?url=${Uri.encode(webUrl)}"
                } else {
                    ""
                }
            }

            BottomNavDestination.Menu.route -> "hmein://activity/more"
            BottomNavDestination.Snap.route -> "hmein://activity/lorviro"
            BottomNavDestination.GarlaNix.route -> "hmein://activity/freeconsultationfragmentactivity"
            BottomNavDestination.ExternalCoach.route -> "hmein://activity/externalcoachtab"
            else -> ""
        }
    }

    @JvmStatic
    fun resolveTabIcon(context: Context, drawableName: String, tabId: String): Int {
        val resources = context.resources
        val packageName = context.packageName
        // getIdentifier returns 0 when no drawable has this name in the app package.
        val resolved = resources.getIdentifier(drawableName, "drawable", packageName)
        if (resolved != 0) {
            return resolved
        }

        // The named drawable is missing, so use the default icon of the tab
        val fallbackDrawableName = when (tabId) {
            BottomNavDestination.Home.route -> "ng_tab_home"
            BottomNavDestination.Plans.route -> "ng_tab_crown"
            BottomNavDestination.Coach.route -> "ng_tab_coach"
            BottomNavDestination.Streaks.route -> "ic_flash_small"
            BottomNavDestination.CenterAction.route -> "ng_tab_plus"
            BottomNavDestination.Me.route -> "ic_bottomnav_profile"
            BottomNavDestination.AiPlans.route -> "ng_tab_smart"
            BottomNavDestination.GenericDeepLink.route,
            BottomNavDestination.GenericWeb.route,
            BottomNavDestination.Menu.route -> "ng_tab_general"

            BottomNavDestination.Snap.route -> "ng_tab_snap"
            BottomNavDestination.GarlaNix.route -> "ng_tab_coach"
            BottomNavDestination.ExternalCoach.route -> "ng_tab_coach"
            else -> "ng_tab_general"
        }
        // The fallback is looked up the same way and can itself be 0 if that default drawable is
        // absent; for example, a Streaks tab whose named icon is missing gets ic_flash_small.
        return resources.getIdentifier(fallbackDrawableName, "drawable", packageName)
    }

    @JvmStatic
    fun BottomNavItem.toTabItem(context: Context): BottomNavPresentationItem {
        return BottomNavPresentationItem(
            tabId = tabId,
            title = title,
            defaultIcon = resolveTabIcon(context, defaultIcon, tabId),
            selectedIcon = resolveTabIcon(context, selectedIcon, tabId),
            isNotificationVisible = isNotificationVisible,
            deepLink = deepLink,
            webUrl = webUrl,
            messageCount = messageCount,
            description = description,
            isCenterAction = isCenterAction
        )
    }
}
