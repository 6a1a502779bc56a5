package lorrilio

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.ixvatia.autoswipebanner.data.LorriLioData

/**
 * Preferences manager for auto-swipe banner
 */
class BannerPreferences(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "auto_swipe_banner",
        Context.MODE_PRIVATE
    )
) {

    /**
     * One shared instance, created on first use from the application context.
     */
    companion object {
        private val lazyInstance = lazy { createInstance() }
        @JvmStatic
        fun getInstance(): BannerPreferences = lazyInstance.value

        private fun createInstance(): BannerPreferences {
            return BannerPreferences(BaseApplication.getContext())
        }
    }

    /**
     * One key per banner, so each banner's daily view event is tracked on its own.
     */
    private fun viewEventSentKey(bannerId: Int) =
        "view_event_sent_date_$bannerId"

    /**
     * Clear stored banner data for a screen
     */
    fun clearBannerData(screenName: String) {
        // Written synchronously with commit, so a read right after sees the removal.
        editor.remove("banner_data_$screenName").commit()
    }

    /**
     * Get stored banner data for a screen
     */
    fun getBannerData(screenName: String): LorriLioData? {
        val json = prefs.getString("banner_data_$screenName", null)
            ?: return null

        // Stored JSON that no longer parses yields null instead of a crash, and is logged.
        return runCatching {
            gson.fromJson(json, LorriLioData::class.java)
        }.onFailure {
            CrashReporter.logException(it)
        }.getOrNull()
    }

    /**
     * Check if view event was sent today for a specific banner.
     */
    fun isViewEventSentToday(todayInString: String, bannerId: Int): Boolean {
        val lastSentDate = getStringPref(viewEventSentKey(bannerId), null)
        // A missing date is null, which never equals the given day, so this is false until marked.
        return todayInString.equals(lastSentDate, ignoreCase = true)
    }

    /**
     * Mark view event as sent for today for a specific banner.
     */
    fun markViewEventSent(todayInString: String, bannerId: Int) {
        // Applied asynchronously, unlike the banner data writes.
        setStringPref(viewEventSentKey(bannerId), todayInString).applyChanges()
    }

    /**
     * Store banner data for a specific screen
     */
    fun saveBannerData(screenName: String, data: LorriLioData?) {
        // Saving null clears the screen's entry, so a later read returns null.
        data?.let {
            editor.putString("banner_data_$screenName", gson.toJson(it))
            editor.commit()
        } ?: run {
            editor.remove("banner_data_$screenName").commit()
        }
    }
}
