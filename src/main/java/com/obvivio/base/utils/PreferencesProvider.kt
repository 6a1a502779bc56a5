/*
 * Declares access to a SharedPreferences instance, its editor, and a separately named snapshot
 * instance.
 */
package com.obvivio.base.utils

import android.content.SharedPreferences

interface PreferencesProvider {
    fun getPreferences(): SharedPreferences
    fun getEditor(): SharedPreferences.Editor
    fun getPreferencesSnapshot(): SharedPreferences
}
