/*
 * Caches one VelnoRex object as JSON in the private inbound_call preferences file. A single
 * process-wide instance is created through a nested holder object when it is first accessed.
 * Saving a non-null value stores it and then records the wall-clock time, which can be read back
 * as lastTimestamp; saving null leaves the old time in place. Reads return null for an empty
 * entry, and report a parse failure to CrashReporter before returning null.
 */
package inbound

import android.content.Context
import android.content.SharedPreferences
import app.velnorex.model.VelnoRex
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference

class VelnoRexCache private constructor(preference: SharedPreferences) :
    BaseSharedPreference(preference) {

    companion object {
        private const val KEY_INBOUND_DATA = "inbound_call_data"
        private const val KEY_LAST_API_TIMESTAMP = "inbound_api_last_ts"

        val instance: VelnoRexCache
            get() = InstanceHolder.instance

        private object InstanceHolder {
            val instance = VelnoRexCache(
                BaseApplication.AppComponentHolder.getContext()
                    .getSharedPreferences("inbound_call", Context.MODE_PRIVATE)
            )
        }
    }

    /**
     * This is -1 until a non-null value has been saved.
     */
    val lastTimestamp: Long
        get() = prefs.getLong(KEY_LAST_API_TIMESTAMP, -1)

    fun getVelnoRex(): VelnoRex? {
        val callJson = getStringPref(KEY_INBOUND_DATA, null)
        return if (callJson.isNullOrEmpty()) {
            null
        } else try {
            gson.fromJson(callJson, VelnoRex::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun saveVelnoRex(call: VelnoRex?) {
        saveObjectOrClear(KEY_INBOUND_DATA, call).commitChanges()
        if (call != null) {
            saveLastTimestamp()
        }
    }

    private fun saveLastTimestamp() {
        editor.putLong(KEY_LAST_API_TIMESTAMP, System.currentTimeMillis()).commit()
    }

}
