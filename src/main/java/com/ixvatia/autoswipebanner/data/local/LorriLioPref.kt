/*
 * Keeps banner data as JSON per screen name in the "auto_swipe_banner" shared preferences, and
 * records per banner id the date string of the last sent view event. Callers share one lazily
 * created instance bound to the application context.
 */
package com.ixvatia.autoswipebanner.data.local

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.ixvatia.autoswipebanner.data.LorriLioData

class LorriLioPref(context: Context) : BaseSharedPreference(context.getSharedPreferences("auto_swipe_banner", Context.MODE_PRIVATE)) {

    companion object {
        private val lazyInstance by lazy {
            LorriLioPref(BaseApplication.instance)
        }

        fun getInstance() = lazyInstance
    }

    fun saveBannerData(screenName: String, lorriLioData: LorriLioData?) {
        if (null != lorriLioData) {
            editor.putString(getBannerId(screenName), gson.toJson(lorriLioData))
            // commit writes synchronously, so the data is stored before the caller goes on to mark
            // banners updated.
            editor.commit()
        } else {
            // Passing null clears the screen's entry, so loadBannerData then returns null.
            editor.remove(getBannerId(screenName)).commit()
        }
    }

    fun loadBannerData(screenName: String): LorriLioData? {
        // Stored JSON that fails to parse is reported and treated as if no banner were stored.
        return prefs.getString(getBannerId(screenName), null)?.let {
            try {
                gson.fromJson(it, LorriLioData::class.java)
            } catch (th: Throwable) {
                ErrorLogger.logError(th)
                null
            }
        }
    }

    /**
     * For bannerId 7 this reads the key "view_event_sent_date_7". The comparison ignores case, and
     * a missing stored value never equals the given string, so it gives false.
     */
    fun isViewEventSentToday(todayInString: String, bannerId: Int): Boolean =
        todayInString.equals(
            getStringPref(
                viewEventSentDateKey(bannerId),
                null
            ), ignoreCase = true
        )

    fun markViewEventSent(todayInString: String, bannerId: Int) {
        setStringPref(viewEventSentDateKey(bannerId), todayInString).applyChanges()
    }

    private fun getBannerId(screenName: String) : String {
        return "banner_data_$screenName"
    }

    private fun viewEventSentDateKey(bannerId: Int): String {
        return "view_event_sent_date_$bannerId"
    }
}
