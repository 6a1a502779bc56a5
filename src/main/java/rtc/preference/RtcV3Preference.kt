/*
 * Stores RTC v3 call state in a private shared-preferences file named rtc_v3_pref. The stored
 * state covers whether a call can be booked, a JSON-serialized config, the last booking time,
 * caller-keyed call status flags, a returning-user key and a profile-sync flag. One instance is
 * built on first access through the holder object, using the application context. Every setter
 * writes through the base class and then calls commitChanges; getters supply a default when a key
 * is missing.
 */
package rtc.preference

import android.content.Context
import android.content.SharedPreferences
import app.apiresult.RTCV3Config as RtcV3Config
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference

class RtcV3Preference private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {
    companion object {
        @JvmStatic
        val instance: RtcV3Preference
            get() = Holder.instance
    }

    fun setCanBookRtcV3Call(callBooked: Boolean) {
        setBooleanPref(PREF_CAN_BOOK_RTC_V3_CALL, callBooked).also { it.commitChanges() }
    }

    /**
     * Defaults to true, so booking is allowed until false is stored.
     */
    fun canBookRtcV3Call(): Boolean {
        return getBooleanPref(PREF_CAN_BOOK_RTC_V3_CALL, true)
    }

    fun getRtcV3Config(): RtcV3Config? {
        val rtcConfigData = getStringPref(PREF_RTC_V3_CONFIG_DATA, null)

        // Missing or empty stored JSON returns null without calling Gson.
        if (rtcConfigData.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(rtcConfigData, RtcV3Config::class.java)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            null
        }
    }

    fun saveRtcV3Config(rtcV3Config: RtcV3Config?) {
        saveObjectOrClear(PREF_RTC_V3_CONFIG_DATA, rtcV3Config).also { it.commitChanges() }
    }

    fun setLastCallBookedTime(time: Long) {
        setLongPref(PREF_LAST_CALL_BOOKED_TIME, time).also { it.commitChanges() }
    }

    fun getLastCallBookedTime(): Long {
        // Returns 0 when no time has been saved.
        return getLongPref(PREF_LAST_CALL_BOOKED_TIME, 0)
    }

    /**
     * The key comes from the caller, so it shares this file with the PREF_ keys; a caller key
     * equal to one of them replaces that value.
     */
    fun setCallStatus(callStatusKey: String, isCLicked: Boolean) {
        setBooleanPref(callStatusKey, isCLicked).also { it.commitChanges() }
    }

    fun hasCallStatus(callStatusKey: String): Boolean {
        return getBooleanPref(callStatusKey, false)
    }

    fun getReturningUserKey(): String? {
        return getStringPref(PREF_RETURNING_USER_KEY, "")
    }

    fun setReturningUserKey(key: String?) {
        // Null is stored as an empty string, so a later read can't tell a cleared key from an
        // empty one.
        setStringPref(PREF_RETURNING_USER_KEY, key ?: "").also { it.commitChanges() }
    }

    fun setCanSyncProfile(shouldSync: Boolean) {
        setBooleanPref(PREF_CAN_SYNC_PROFILE, shouldSync).also { it.commitChanges() }
    }

    fun canSyncProfile(): Boolean {
        return getBooleanPref(PREF_CAN_SYNC_PROFILE, false)
    }

    // Lazily created singleton instance
    private object Holder {
        /**
         * Kotlin initialises this object the first time instance is read, so the application
         * context must already be set by then.
         */
        val instance: RtcV3Preference = RtcV3Preference(
            BaseApplication.AppComponentHolder.getContext()
                .getSharedPreferences("rtc_v3_pref", Context.MODE_PRIVATE)
        )
    }
}
/**
 * Keys inside rtc_v3_pref; changing a value leaves data stored under the old key unread.
 */
const val PREF_CAN_BOOK_RTC_V3_CALL = "can_book_rtc_v3_call"
const val PREF_RTC_V3_CONFIG_DATA = "rtc_v3_config_data"
const val PREF_LAST_CALL_BOOKED_TIME = "last_call_booked_time"
const val PREF_RETURNING_USER_KEY = "returning_user_key"
const val PREF_CAN_SYNC_PROFILE = "can_sync_profile"
