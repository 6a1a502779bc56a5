/*
 * Wraps one SharedPreferences store behind typed helpers. Setters stage writes on a single shared
 * editor and return this for chaining. Getters read the store directly, so staged values stay
 * invisible until applyChanges or commitChanges persists them. Objects are saved as Gson JSON
 * strings. Changes can be observed through registered listeners or through Flows that unregister
 * themselves when collection stops.
 */
package com.obvivio.base

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class BaseSharedPreference {
    @get:JvmName("sharedPreferences")
    val prefs: SharedPreferences
    @get:JvmName("sharedEditor")
    protected val editor: SharedPreferences.Editor by lazy {
        prefs.edit()
    }

    // Subclasses written Java-style read the store and the shared editor through these.
    fun getPrefs(): SharedPreferences = prefs

    fun getEditor(): SharedPreferences.Editor = editor
    protected val gson: Gson by lazy {
        Gson()
    }

    constructor(prefs: SharedPreferences) {
        this.prefs = prefs
    }

    constructor(context: Context, prefName: String) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    /**
     * apply updates memory at once but writes to disk in the background, whereas commitChanges
     * writes synchronously.
     */
    fun applyChanges() = applyChanges(editor)

    private fun applyChanges(editor: SharedPreferences.Editor) {
        editor.apply()
    }

    open fun onClear() {}

    open fun onRemove(key: String) {}

    /**
     * commit makes the clear synchronous, and onClear runs only after it returns. Any edits
     * already staged on the shared editor are written in the same commit.
     */
    open fun clear() {
        editor.clear().commit()
        onClear()
    }

    open fun clearAndApply() {
        editor.clear().apply()
        onClear()
    }

    fun setSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun removeSharePreferenceChangeListener(listener: OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * A null value stages removal of the key rather than storing JSON "null". As with every
     * setter, nothing persists until apply or commit.
     */
    fun saveObjectOrClear(key: String, value: Any?): BaseSharedPreference {
        if (value == null) {
            editor.remove(key)
            return this
        }

        editor.putString(key, gson.toJson(value))
        return this
    }

    /**
     * Emits the name of each changed key and skips null keys. The flow is cold, so a listener is
     * registered once per collector.
     */
    fun getPrefChangedListenerAsFlow(): Flow<String> = callbackFlow {
        val preferencesChangeListener =
            OnSharedPreferenceChangeListener { _, key ->
                if (key != null) {
                    trySend(key)
                }
            }
        prefs.registerOnSharedPreferenceChangeListener(preferencesChangeListener)

        // Keeps the producer suspended until the collector cancels, then unregisters, so listeners
        // do not outlive their collectors.
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(
                preferencesChangeListener
            )
        }
    }

    /**
     * Emits the whole store only when preferredKey changes, so collectors read the new value from
     * it.
     */
    fun getPrefChangedListenerAsFlow(preferredKey: String): Flow<SharedPreferences> =
        callbackFlow {
            val preferencesChangeListener = OnSharedPreferenceChangeListener { p0, key ->
                if (key != null && key == preferredKey) trySend(p0)
            }
            prefs.registerOnSharedPreferenceChangeListener(preferencesChangeListener)
            awaitClose {
                prefs.unregisterOnSharedPreferenceChangeListener(
                    preferencesChangeListener
                )
            }
        }

    /**
     * Per the SharedPreferences contract, a null value behaves like removing the key.
     */
    fun setStringPref(key: String, value: String?): BaseSharedPreference {
        editor.putString(key, value)
        return this
    }

    fun getStringPref(key: String, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun setBooleanPref(key: String, value: Boolean): BaseSharedPreference {
        editor.putBoolean(key, value)
        return this
    }

    fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun setIntPref(key: String, value: Int): BaseSharedPreference {
        editor.putInt(key, value)
        return this
    }

    fun getIntPref(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun setFloatPref(key: String, value: Float): BaseSharedPreference {
        editor.putFloat(key, value)
        return this
    }

    fun getFloatPref(key: String, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    fun setLongPref(key: String, value: Long): BaseSharedPreference {
        editor.putLong(key, value)
        return this
    }

    fun getLongPref(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    /**
     * Removal is committed synchronously before onRemove runs, so the hook sees the key already
     * gone. Other staged edits are committed along with it.
     */
    fun remove(key: String) {
        editor.remove(key)
        editor.commit()
        onRemove(key)
    }

    fun commitChanges() {
        editor.commit()
    }

}
