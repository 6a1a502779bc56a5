/*
 * Backs KeyValueStore with Android SharedPreferences opened in private mode under the current
 * prefName, reached through a weakly held Context. Every call looks the preferences up again, so a
 * setPrefName change applies to the next read or write. Once the Context has been collected,
 * writes are dropped without notice, and reads return the given default or an empty map. Writes
 * use apply, which updates memory at once and writes to disk asynchronously.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import java.lang.ref.WeakReference

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) class SharedPreferencesStore(context: Context, private var prefName: String?) :
        KeyValueStore {
    /**
     * Held weakly so that this store does not keep the Context alive.
     */
    private val contextRef: WeakReference<Context>

    init {
        contextRef = WeakReference(context)
    }

    override fun putString(key: String, value: String) {
        val preferences = getSharedPreferences() ?: return
        preferences.edit()
                .putString(key, value)
                .apply()
    }

    override fun getString(key: String, defaultValue: String): String? {
        val preferences = getSharedPreferences() ?: return defaultValue
        return preferences.getString(key, defaultValue)
    }

    override fun putLong(key: String, value: Long) {
        val preferences = getSharedPreferences() ?: return
        preferences.edit()
                .putLong(key, value)
                .apply()
    }

    override fun setPrefName(prefName: String) {
        this.prefName = prefName
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val preferences = getSharedPreferences() ?: return defaultValue
        return preferences.getLong(key, defaultValue)
    }

    override fun getAll(): Map<String, *> {
        val preferences = getSharedPreferences() ?: return emptyMap<String, Any>()
        return preferences.all
    }

    @VisibleForTesting
    fun getSharedPreferences(): SharedPreferences? {
        val context = contextRef.get() ?: return null
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    override fun remove(key: String) {
        val preferences = getSharedPreferences() ?: return
        preferences.edit()
                .remove(key)
                .apply()
    }

}
