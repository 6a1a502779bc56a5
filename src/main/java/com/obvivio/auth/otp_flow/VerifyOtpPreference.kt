/*
 * Stores, for each phone number, the millisecond time a code was last sent, in a private
 * SharedPreferences file. One shared instance is created lazily through a nested holder object and
 * reached via instance. The phone number itself is the preference key.
 */
package com.obvivio.auth.otp_flow

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class VerifyOtpPreference private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    companion object {
        private val instanceLazy: Lazy<VerifyOtpPreference> = lazy {
            SingletonHolder.instance
        }

        val instance: VerifyOtpPreference
            get() {
                return instanceLazy.value
            }
    }

    private object SingletonHolder {
        internal val instance: VerifyOtpPreference =
            VerifyOtpPreference(
                BaseApplication.instance.getSharedPreferences(
                    "pref_verification",
                    Context.MODE_PRIVATE
                )
            )
    }

    /**
     * Returns 0 for a number never stored, so callers see it as sent at the epoch.
     */
    fun getLastSentTime(phoneNo: String) = prefs.getLong(phoneNo, 0)

    fun setLastSentTime(phoneNo: String, currentTime: Long = System.currentTimeMillis()) {
        // commit writes synchronously before returning, unlike apply.
        editor.putLong(phoneNo, currentTime).commit()
    }

}
