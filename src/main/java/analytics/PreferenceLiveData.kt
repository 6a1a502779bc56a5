/*
 * Exposes one SharedPreferences entry as LiveData. While it has active observers it reads the
 * stored value and listens for changes to its key, and it unregisters the listener when it becomes
 * inactive. The value's type is chosen from defValue.
 */
package analytics

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

class PreferenceLiveData<T> constructor(private val sharedPrefs: SharedPreferences,
                                        private val key: String,
                                        private val defValue: T) : LiveData<T>() {

    /**
     * s is the changed key; changes to other keys are ignored.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, s ->
        if (s == key) {
            value = readValue()
        }
    }

    override fun onActive() {
        super.onActive()
        // Reading before registering gives a new observer the stored value even if no change
        // follows.
        value = readValue()
        sharedPrefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
    
    @Suppress("UNCHECKED_CAST")
    private fun readValue(): T {
        // The runtime type of defValue picks the getter, e.g. a defValue of 0 reads getInt. Any
        // other type, or a null defValue, throws IllegalArgumentException.
        return when (defValue) {
            is Int -> sharedPrefs.getInt(key, defValue)
            is String -> sharedPrefs.getString(key, defValue)
            is Long -> sharedPrefs.getLong(key, defValue)
            is Float -> sharedPrefs.getFloat(key, defValue)
            is Boolean -> sharedPrefs.getBoolean(key, defValue)
            else -> throw IllegalArgumentException("No such data type available")
        } as T
    }
}
