/*
 * Contract for a store of string and long values under a named, switchable set, which supports
 * listing all entries and removing keys.
 */
package prefs

interface KeyValueStore {
    fun putString(key: String, value: String)

    fun getString(key: String, defaultValue: String): String?

    fun putLong(key: String, value: Long)

    fun setPrefName(prefName: String)

    fun getLong(key: String, defaultValue: Long): Long

    fun getAll(): Map<String, *>

    fun remove(key: String)

}
