/*
 * Reads and writes two values in the cgm_preference shared preference file through the base
 * class's prefs and editor.
 */
package cgm.preferences

import android.content.Context
import com.obvivio.base.BaseSharedPreference

open class CgmPreferences(context: Context) :
    BaseSharedPreference(context, "cgm_preference") {

    fun isOffsetFirstSyncStarted(): Boolean = prefs.getBoolean("offset_first_sync_started", false)

    /**
     * Returns null when no sensor id has been stored.
     */
    fun getCurrentSensorId()= prefs.getString("current_sensor_id", null)

    /**
    Put
     **/


    fun markOffsetFirstSyncStarted() {
        // Uses commit, so the flag is written before the call returns; the sensor id is written
        // with the asynchronous apply.
        editor.putBoolean("offset_first_sync_started",true).commit()
    }

    fun setCurrentSensorId(sensorId: String?) {
        editor.putString("current_sensor_id", sensorId).apply()
    }

    companion object
}
