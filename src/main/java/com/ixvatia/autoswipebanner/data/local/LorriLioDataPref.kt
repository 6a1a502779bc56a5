/*
 * Stores banner data for each screen in a private shared-preferences file keyed by screen name,
 * along with one last-fetch timestamp. Reading gives null when a screen has no entry. Saving
 * either writes the entry (and optionally the timestamp) or removes it. One lazily created
 * instance, built from the application context, is shared by callers.
 */
package com.ixvatia.autoswipebanner.data.local

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.ixvatia.autoswipebanner.data.LorriLioData

class LorriLioDataPref(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("data_swipe_banner", Context.MODE_PRIVATE)) {

    fun getBannerData(screenName: String): LorriLioData? {
        // A missing key returns null before the serializer is reached.
        val string: String = preferences().getString(screenName, null) ?: return null
        return serializer().o(string, LorriLioData::class.java)
    }

    /**
     * Defaults to 0 until a save passes updateFetchTime; one value is shared by all screens.
     */
    val lastFetchTime: Long
        get() = preferences().getLong("last_timestamp", 0)

    // A null banner removes the stored entry for the screen
    fun saveBannerData(
        screenName: String,
        lorriLioData: LorriLioData?,
        updateFetchTime: Boolean = false,
        currentDate: Long = System.currentTimeMillis()
    ) {
        if (lorriLioData != null) {
            editor().putString(screenName, serializer().x(lorriLioData))
            // The timestamp is written only alongside a non-null banner, so removing an entry
            // leaves it unchanged.
            if (updateFetchTime) editor().putLong(
                "last_timestamp", currentDate
            )
            editor().commit()
        } else {
            editor().remove(screenName).commit()
        }
    }

    companion object {

        /**
         * Delegates to HOLDER, so nothing is constructed until first access.
         */
        val instance: LorriLioDataPref by lazy { HOLDER.instance }
    }

    private object HOLDER {
        val instance: LorriLioDataPref by lazy {
            LorriLioDataPref(BaseApplication.Companion.context())
        }
    }
}
