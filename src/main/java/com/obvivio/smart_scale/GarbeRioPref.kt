/*
 * Stores smart scale state in a private SharedPreferences file: timestamps, flags, device address
 * and state, a config, the last reading and a calibration. Objects are kept as Gson JSON strings.
 * Getters read prefs directly and fall back to defaults. Setters that return this only stage a
 * value on the inherited editor for chaining and leave the write to a later commit.
 * setMilestoneClickTime, setAutoFocusDone, setPopupShownOnce, setGarbeRioConfig and save write
 * immediately. One process-wide instance is created lazily from the application context.
 */
package com.obvivio.smart_scale

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.garberio.GarbeRioConfig
import bodyscale.BodyComposition
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.renmeNex.sensor.data.DeviceStateEnum

/**
 * Preferences holding the smart scale state and configuration.
 */
class GarbeRioPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences("smart_scale_extras", Context.MODE_PRIVATE)
) {
    /**
     * Both timestamps read -1 when never written.
     */
    val milestoneClickTime: Long
        get() = prefs.getLong(KEY_SMART_SCALE_WITH_MILESTONE_CLICK, -1)

    val syncTime: Long
        get() = prefs.getLong(KEY_SMART_SCALE_SYNC_TIME, -1)

    fun getGarbeRioConfig(): GarbeRioConfig? {
        // A missing key returns null without logging; only a parse failure is reported.
        val json = prefs.getString(KEY_SMART_SCALE_CONFIG, null) ?: return null
        return try {
            gson.fromJson(json, GarbeRioConfig::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    val garbeRioData: HashMap<String, Any>?
        get() {
            // With the "" default, Gson returns null for a missing key. A malformed value also
            // gives null, but is not logged, unlike the other readers.
            val json = prefs.getString(KEY_SMART_SCALE_DATA, "")
            val typeToken = object : TypeToken<HashMap<String, Any>>() {}.type
            return try {
                Gson().fromJson<HashMap<String, Any>>(json, typeToken)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Yields "" rather than null when no address was saved.
     */
    val deviceMacAddress: String?
        get() = prefs.getString(KEY_SMART_SCALE_DEVICE_MAC_ADDRESS, "")

    /**
     * The raw int is mapped back through findByState; a value that matches no state falls back to
     * NOT_RECEIVED.
     */
    val deviceState: DeviceStateEnum
        get() = DeviceStateEnum.findByState(prefs.getInt(DEVICE_STATE_ENUM, 0))
            ?: DeviceStateEnum.NOT_RECEIVED

    val isGarbeRioConnected: Boolean
        get() = prefs.getBoolean(KEY_IS_SMART_SCALE_CONNECTED, false)

    val isDirtyBit: Boolean
        get() = prefs.getBoolean(DIRTY_BIT, false)

    val isAutoFocusDone: Boolean
        get() = prefs.getBoolean(IS_AUTO_FOCUS_DONE, false)

    val isPopupShownOnce: Boolean
        get() = prefs.getBoolean(IS_POPUP_SHOWN_ONCE, false)

    fun setMilestoneClickTime(date: Long) {
        editor.putLong(KEY_SMART_SCALE_WITH_MILESTONE_CLICK, date).commit()
    }

    /**
     * Staged only; the value is not persisted until the editor is committed elsewhere.
     */
    fun setDirtyBit(value: Boolean): GarbeRioPref {
        editor.putBoolean(DIRTY_BIT, value)
        return this
    }

    fun setSyncTime(currentTime: Long): GarbeRioPref {
        editor.putLong(KEY_SMART_SCALE_SYNC_TIME, currentTime)
        return this
    }

    fun setAutoFocusDone() {
        editor.putBoolean(IS_AUTO_FOCUS_DONE, true).commit()
    }

    fun setGarbeRioConfig(config: GarbeRioConfig?): GarbeRioPref {
        // Unlike the other chainable setters, this one calls commitChanges before returning.
        saveObjectOrClear(KEY_SMART_SCALE_CONFIG, config).commitChanges()
        return this
    }

    fun setGarbeRioConnected(): GarbeRioPref {
        editor.putBoolean(KEY_IS_SMART_SCALE_CONNECTED, true)
        return this
    }

    fun setGarbeRioDataJson(data: String): GarbeRioPref {
        editor.putString(KEY_SMART_SCALE_DATA, data)
        return this
    }

    fun setGarbeRioDataObject(data: BodyComposition): GarbeRioPref {
        // The value holds JSON despite the variable name, and overwrites the same key as
        // setGarbeRioDataJson.
        val xml = gson.toJson(data)
        return setGarbeRioDataJson(xml)
    }

    fun setDeviceMacAddress(macAddresss: String): GarbeRioPref {
        editor.putString(KEY_SMART_SCALE_DEVICE_MAC_ADDRESS, macAddresss)
        return this
    }

    fun setPopupShownOnce(isShown: Boolean) {
        editor.putBoolean(IS_POPUP_SHOWN_ONCE, isShown).commit()
    }

    /**
     * Stores the raw int; deviceState converts it back on read.
     */
    fun setDeviceState(deviceState: Int): GarbeRioPref {
        editor.putInt(DEVICE_STATE_ENUM, deviceState)
        return this
    }

    /** The last scan (the stored scale reading) in the calibration screen's form; null when none or unreadable. */
    fun lastScanData(): scaledata.SmartScaleDeviceData? {
        val json = prefs.getString(KEY_SMART_SCALE_DATA, null)
        // The blank check also makes a stored empty string read as no scan.
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, scaledata.SmartScaleDeviceData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /** The saved calibration; null when none was saved or it is unreadable. */
    fun calibrationData(): calibration.SmartScaleCalibrationData? {
        val json = prefs.getString(KEY_SMART_SCALE_CALIBRATION, null) ?: return null
        return try {
            gson.fromJson(json, calibration.SmartScaleCalibrationData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    /** Saves the calibration (replacing the earlier one). */
    fun save(data: calibration.SmartScaleCalibrationData) {
        // Commits synchronously, replacing any earlier calibration.
        editor.putString(KEY_SMART_SCALE_CALIBRATION, gson.toJson(data)).commit()
    }

    companion object {

        /**
         * The JvmName makes Java see instance(), avoiding a JVM signature clash with the explicit
         * getInstance() below.
         */
        @get:JvmName("instance")
        val instance: GarbeRioPref by lazy {
            InstanceHolder.getInstance()
        }

        fun getInstance(): GarbeRioPref = instance

        /**
         * These strings are the stored key names; renaming one leaves previously saved values
         * unreachable.
         */
        private const val DIRTY_BIT = "dirty_bit"

        private const val KEY_SMART_SCALE_WITH_MILESTONE_CLICK = "smart_scale_with_milestone_click"

        private const val KEY_SMART_SCALE_SYNC_TIME = "smart_scale_sync_time"

        private const val IS_AUTO_FOCUS_DONE = "is_auto_focus_done"

        private const val KEY_SMART_SCALE_CONFIG = "smart_scale_config"

        private const val KEY_IS_SMART_SCALE_CONNECTED = "is_smart_scale_connected"

        private const val KEY_SMART_SCALE_DATA = "smart_scale_data"
        private const val KEY_SMART_SCALE_DEVICE_MAC_ADDRESS = "smart_scale_device_mac_address"
        private const val DEVICE_STATE_ENUM = "device_state_enum"
        private const val IS_POPUP_SHOWN_ONCE = "is_popup_shown_once"
        private const val KEY_SMART_SCALE_CALIBRATION = "smart_scale_calibration"
    }

    /**
     * Initialised on first access, so the application context must already be available when
     * instance is first read.
     */
    private object InstanceHolder {
        private val instance = GarbeRioPref(BaseApplication.AppComponentHolder.getAppContext())

        fun getInstance() = instance
    }
}
