/*
 * Stores the time of the last OTP request for each phone number, in the private pref_verification
 * preferences file. One instance is built on first access of instance, through a lazy delegate
 * over the holder object, using the application context.
 */
package app.otp

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

internal class OtpSharedPreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

  /**
   * The phone number is the key. Returns 0 when no time has been saved for it.
   */
  fun getLastRequestTime(phoneNo: String): Long {
    return prefs.getLong(phoneNo, 0L)
  }

  /**
   * commit writes synchronously, so the time is stored before this returns.
   */
  fun saveRequestTime(phoneNo: String, currentTime: Long = System.currentTimeMillis()) {
    editor.putLong(phoneNo, currentTime).commit()
  }

  companion object {
    @JvmStatic
    private fun createInstance(): OtpSharedPreference {
      return SingletonHolder.instance
    }

    private val lazyInstance = lazy { createInstance() }

    @JvmStatic val instance: OtpSharedPreference
      get() = lazyInstance.value
  }

  private object SingletonHolder {
    val instance =
            OtpSharedPreference(
                    BaseApplication.getInstance()
                            .getSharedPreferences("pref_verification", Context.MODE_PRIVATE))
  }
}
