package hk0

import android.content.Context
import app.navigation.api.NavigationConfigApi
import app.navigation2.BottomNavDestination
import app.navigation2.BottomNavItem
import bottomnav.model.BottomNavConfigApiResponse
import bottomnav.model.BottomNavItemDto
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter

/**
 * The new-gen home's bottom bar tabs: the server's navigation config (next_gen/navigation-config),
 * kept as JSON in shared preferences and read from there. [sync] fetches it, [refresh] re-reads the
 * stored copy; until one is stored the bar has the home tab and the trackers action only.
 */
class BottomNavRepository(
    context: Context,
    private val api: () -> NavigationConfigApi = { NavigationConfigApi.createApi() }
) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Volatile
    private var config: BottomNavConfigApiResponse? = null

    @Volatile
    private var synced = false

    /** The tab the home opens on: the first configured tab, else the home tab. */
    fun getDefaultTab(): BottomNavItem {
        return config?.navigationTabs?.firstOrNull()?.toItem(isCenterAction = false) ?: HOME_TAB
    }

    /** The configured tabs in order; the stored config is read (and fetched once if none is stored). */
    suspend fun getTabs(): List<BottomNavItem> {
        if (config == null) refresh()
        if (config == null && !synced) sync()
        return config?.navigationTabs.orEmpty().map { it.toItem(isCenterAction = false) }
    }

    /** The middle action of the bar (the config's more_action), else the trackers sheet. */
    suspend fun getCenterTab(): BottomNavItem {
        if (config == null) refresh()
        return config?.moreAction?.toItem(isCenterAction = true) ?: CENTER_TAB
    }

    /** Reads the stored config again. */
    suspend fun refresh() {
        val json = prefs.getString(KEY_CONFIG, null) ?: return
        config = try {
            Gson().fromJson(json, BottomNavConfigApiResponse::class.java)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    }

    /** True once the config was fetched in this process. */
    suspend fun isSynced(): Boolean = synced

    /** Fetches the config from the server and stores it; a failed fetch keeps the stored one. */
    suspend fun sync() {
        try {
            val fetched = api().fetchNavigationConfig()
            prefs.edit().putString(KEY_CONFIG, Gson().toJson(fetched)).apply()
            config = fetched
            synced = true
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun BottomNavItemDto.toItem(isCenterAction: Boolean): BottomNavItem {
        val id = tabId.orEmpty()
        val icon = iconId.orEmpty()
        return BottomNavItem(
            tabId = id,
            title = title.orEmpty(),
            tabNameToOpen = tabNameToOpen,
            defaultIcon = icon,
            selectedIcon = icon,
            isNotificationVisible = false,
            deepLink = deeplink.orEmpty(),
            webUrl = webUrl.orEmpty(),
            messageCount = 0,
            description = description.orEmpty(),
            isCenterAction = isCenterAction
        )
    }

    companion object {
        private const val PREFS_NAME = "bottom_nav_prefs"
        private const val KEY_CONFIG = "bottomNavConfigApiResponse"

        private val HOME_TAB = BottomNavItem(
            BottomNavDestination.Home.tabId, "Home", null, "ng_tab_home", "ng_tab_home",
            false, "", "", 0, "", false
        )
        private val CENTER_TAB = BottomNavItem(
            BottomNavDestination.CenterAction.tabId, "Trackers", null, "ng_tab_plus", "ng_tab_plus",
            false, "hmein://activity/TrackersBottomSheet", "", 0, "", true
        )
    }
}
