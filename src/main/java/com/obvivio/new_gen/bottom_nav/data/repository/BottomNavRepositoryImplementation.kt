/*
 * Supplies the bottom navigation tabs and its two extra buttons from a server config that is
 * cached as JSON in shared preferences. cacheBottomNavItems fetches the config and writes it.
 * loadCachedNavItems parses it back into tab items and, as a side effect, stores the primary and
 * secondary buttons in memory. The two button getters read those fields, so they return built-in
 * defaults until a config has been parsed. Whether the bar is hidden is kept separately in
 * OtpTimestampStore.
 */
package com.obvivio.new_gen.bottom_nav.data.repository

import android.content.Context
import app.navigation.api.NavigationConfigApi
import app.navigation2.BottomNavDestination
import app.navigation2.BottomNavItem
import bottomnavmapper.BottomNavItemMapper
import bottomnav.model.BottomNavConfigApiResponse
import com.obvivio.new_gen.bottom_nav.data.repository.BottomNavRepositoryImplementation as BottomNavRepository
import bottomnavstore.BottomNavSharedPreference
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.OtpTimestampStore
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lazyprovider.Lazy2
import com.obvivio.basic.R

/**
 * Implementation of BottomNavRepository that manages bottom navigation data.
 *
 * The next-gen bottom nav config is fetched from the API, cached as JSON in shared
 * preferences and parsed from there.
 *
 * @param context Android context
 * @param bottomNavConfigApiLazy Configuration API for next-gen bottom nav
 * @param bottomNavSharedPreferenceLazy SharedPreferences for caching
 * @param faPreferenceLazy Feature flag preferences deciding whether the config is cached
 */
class BottomNavRepositoryImplementation(
    private val context: Context,
    private val bottomNavConfigApiLazy: Lazy2<NavigationConfigApi>,
    private val bottomNavSharedPreferenceLazy: Lazy2<BottomNavSharedPreference>,
    private val faPreferenceLazy: Lazy2<FeatureFlagPreferences>
) : BottomNavRepository {
    
    // Primary and secondary items parsed from the cached config
    private var cachedPrimaryItem: BottomNavItem? = null
    private var cachedSecondaryItem: BottomNavItem? = null

    /**
     * Fallback used when no primary button has been parsed. Its route, icons, title and deep link
     * are the same values getPrimaryNavItem puts in place of blank fields.
     */
    private fun defaultPrimaryButtonNavItem(): BottomNavItem {
        val route = BottomNavDestination.CenterAction.route
        val title = context.resources.getString(R.string.TRACKER_DETAILS_TITLE)
        return BottomNavItem(
            route,
            title,
            null,
            "ng_tab_plus",
            "ng_tab_plus",
            false,
            "hmein://activity/TrackersBottomSheet",
            "",
            0,
            "",
            true
        )
    }

    /**
     * Fallback secondary button. Its icons and title match the defaults getSecondaryNavItem uses
     * for blank fields, and its route and deep link are empty.
     */
    private fun defaultSecondaryButtonNavItem(): BottomNavItem {
        val title = context.resources.getString(R.string.NUTRITION_DETAILS_CARD_TITLE)
        return BottomNavItem(
            "",
            title,
            null,
            "ng_tab_general",
            "ng_tab_general",
            false,
            "",
            "",
            0,
            "",
            false
        )
    }

    /**
     * A parsed item keeps its own values, but a blank tabId, icon, title or deep link is replaced
     * with the default. For example, a cached title "" comes back as the tracker title string. A
     * null field, where the type allows one, skips ifBlank and becomes an empty string rather than
     * the default.
     */
    override suspend fun getPrimaryNavItem(): BottomNavItem {
        return cachedPrimaryItem?.copy(
            tabId = cachedPrimaryItem?.tabId?.ifBlank { BottomNavDestination.CenterAction.route }.orEmpty(),
            defaultIcon = cachedPrimaryItem?.defaultIcon?.ifBlank { "ng_tab_plus" }.orEmpty(),
            selectedIcon = cachedPrimaryItem?.selectedIcon?.ifBlank { "ng_tab_plus" }.orEmpty(),
            title = cachedPrimaryItem?.title?.ifBlank { context.resources.getString(R.string.TRACKER_DETAILS_TITLE) }.orEmpty(),
            deepLink = cachedPrimaryItem?.deepLink?.ifBlank { "hmein://activity/TrackersBottomSheet" }.orEmpty(),
            webUrl = cachedPrimaryItem?.webUrl?.ifBlank { "" }.orEmpty()
        ) ?: defaultPrimaryButtonNavItem()
    }

    override suspend fun isBottomNavHidden(): Boolean {
        val boolean = OtpTimestampStore.getInstance().shouldShowBottomNav()
        // Returns true if bottom nav should be hidden
        return !boolean
    }

    /**
     * Uses the same substitution as getPrimaryNavItem. Here a blank tabId or deep link stays
     * empty, and only the icons and title get non-empty defaults.
     */
    override fun getSecondaryNavItem(): BottomNavItem {
        return cachedSecondaryItem?.copy(
            tabId = cachedSecondaryItem?.tabId?.ifBlank { "" }.orEmpty(),
            defaultIcon = cachedSecondaryItem?.defaultIcon?.ifBlank { "ng_tab_general" }.orEmpty(),
            selectedIcon = cachedSecondaryItem?.selectedIcon?.ifBlank { "ng_tab_general" }.orEmpty(),
            title = cachedSecondaryItem?.title?.ifBlank { context.resources.getString(R.string.NUTRITION_DETAILS_CARD_TITLE) }.orEmpty(),
            deepLink = cachedSecondaryItem?.deepLink?.ifBlank { "" }.orEmpty(),
            webUrl = cachedSecondaryItem?.webUrl?.ifBlank { "" }.orEmpty()
        ) ?: defaultSecondaryButtonNavItem()
    }

    /**
     * Returns at once. The fetch runs in a new IO scope that is not tied to the caller, and only
     * when the app-config flag allows the bottom nav, so a loadCachedNavItems right after may
     * still read the earlier cache.
     */
    override fun checkAndCacheBottomNavItems() {
        CoroutineScope(Dispatchers.IO).launch {
            val faPreferences = faPreferenceLazy.get()
            if (faPreferences.shouldBeShownBottomNavFromAppConfig()) {
                cacheBottomNavItems()
            }
        }
    }

    override suspend fun loadCachedNavItems(): List<BottomNavItem> {
        // Any exception while reading, parsing or mapping is reported, and the caller gets an
        // empty list.
        return try {
            val preferences = bottomNavSharedPreferenceLazy.get()

            // Parse cached bottom nav data
            val configResponse = preferences.getStringPref(
                "bottomNavConfigApiResponse",
                null
            )?.let {
                // If no JSON is stored, the elvis returns an empty list early and leaves the
                // cached button fields unchanged.
                Gson().fromJson(it, BottomNavConfigApiResponse::class.java)
            } ?: return emptyList()

            val navItems = configResponse.navigationTabs
            // moreAction becomes the primary button, mapped with isEventTriggered true, and
            // onboardingInfo becomes the secondary one. Either is null when absent from the
            // config, which sends the getters to their defaults.
            val primaryButtonNavItem = configResponse.moreAction?.let {
                BottomNavItemMapper.map(
                    it,
                    isEventTriggered = true
                )
            }
            val secondaryButtonNavItem = configResponse.onboardingInfo?.let {
                BottomNavItemMapper.map(
                    it,
                    isEventTriggered = false
                )
            }
            // These are assigned before the tabs are mapped, so if tab mapping throws, the new
            // buttons stay in place while the caller gets an empty list.
            cachedPrimaryItem = primaryButtonNavItem
            cachedSecondaryItem = secondaryButtonNavItem

            var finalItems = mutableListOf<BottomNavItem>()
            // Tabs keep their config order, and a null or empty tab list yields an empty result
            // even though the buttons were updated.
            if (!navItems.isNullOrEmpty()) {
                navItems.map { item ->
                    val destination = BottomNavItemMapper.map(item, isEventTriggered = false)
                    finalItems.add(destination)
                }
            }

            finalItems
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    /**
     * The config is re-serialised with Gson and committed under the key that loadCachedNavItems
     * reads. On failure the error is reported and the old cached JSON stays.
     */
    override suspend fun cacheBottomNavItems() {
        withContext(Dispatchers.IO) {
            try {

                // Fetch next-gen configuration
                val config = bottomNavConfigApiLazy.get().fetchNavigationConfig()
                val dataString = Gson().toJson(config)

                // Cache the response for future use
                bottomNavSharedPreferenceLazy.get().setStringPref(
                    "bottomNavConfigApiResponse",
                    dataString
                ).commitChanges()

            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Sets the show flag in OtpTimestampStore to false. isBottomNavHidden inverts
     * shouldShowBottomNav from the same store.
     */
    override suspend fun hideBottomNav() {
        OtpTimestampStore.getInstance().setShouldShowBottomNav(false)
    }

    companion object {
        /**
         * Factory method to create a BottomNavRepository instance with lazily created dependencies.
         * 
         * Usage:
         * ```
         * val repository = BottomNavRepositoryImplementation.create(context)
         * ```
         * 
         * @param context Android context
         * @return Configured BottomNavRepository instance
         */
        @JvmStatic
        fun create(context: Context): BottomNavRepository {
            // Each dependency is passed as a lambda, so the API client, preferences and
            // feature-flag instance are built only when get() is called on it.
            return BottomNavRepositoryImplementation(
                context = context,
                bottomNavConfigApiLazy = { provideConfigApi() },
                bottomNavSharedPreferenceLazy = { provideSharedPreference(context) },
                faPreferenceLazy = { provideFaPreference() },
            )
        }
        
        private fun provideConfigApi(): NavigationConfigApi {
            return NavigationConfigApi.FACTORY.create()
        }
        
        private fun provideSharedPreference(context: Context): BottomNavSharedPreference {
            return BottomNavSharedPreference(context)
        }
        
        private fun provideFaPreference(): FeatureFlagPreferences {
            return FeatureFlagPreferences.getInstance()
        }
    }
}
