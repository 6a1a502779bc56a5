/*
 * Keeps the user's unregistered contacts in the private "access_contact_book_pref" preferences as
 * a JSON list, together with their count and the time they were last saved.
 * saveUnregisteredContacts writes all three values, and the getters read them back. A single
 * lazily built instance, tied to the application context, is shared through getInstance.
 */
package com.obvivio.basic.contacts_experiment.util

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import app.contactsync.model.UnregisteredAccountDetails
import json.GsonProvider

class AccessContactBookPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "access_contact_book_pref", Context.MODE_PRIVATE
    )
) {

    /**
     * Returns 0 until saveUnregisteredContacts or setSyncTimestamp has run once.
     */
    fun getSyncTimestamp(): Long = getLongPref("sync_timestamp", 0L)

    /**
     * Returns an empty list when nothing has been saved yet. JSON that cannot be parsed is logged,
     * and an empty list is returned in that case too.
     */
    fun fetchUnregisteredContactDetails(): List<UnregisteredAccountDetails> {
        val json = getPrefs().getString("unregistered_accounts_list", null) ?: return emptyList()

        try {
            val type =
                object : TypeToken<List<UnregisteredAccountDetails>>() {}.type
            return Gson().fromJson(json, type)
        } catch (e: JsonParseException) {
            CrashReporter.logError(e)
        }

        return emptyList()
    }

    @VisibleForTesting
    fun setSyncTimestamp(timestamp: Long) {
        setLongPref("sync_timestamp", timestamp).applyChanges()
    }

    /**
     * Each of the three values is applied on its own. Saving three contacts stores the list, then
     * the size 3, then the current time in milliseconds.
     */
    fun saveUnregisteredContacts(contacts: List<UnregisteredAccountDetails>) {
        setStringPref("unregistered_accounts_list", GsonProvider.getGson().toJson(contacts)).applyChanges()
        setUnregisteredContactsSize(contacts.size)
        setSyncTimestamp(System.currentTimeMillis())
    }

    /** How many of the user's contacts are not on the app yet (saved with them). */
    fun getContactsCount(): Int = getIntPref("unregistered_accounts_list_size", 0)

    @VisibleForTesting
    fun setUnregisteredContactsSize(size: Int) {
        setIntPref("unregistered_accounts_list_size", size).applyChanges()
    }

    /**
     * Holding the instance in a nested object with lazy creates it only on the first call to
     * getInstance.
     */
    companion object {
        @JvmStatic
        fun getInstance() = SingletonHolder.instance

        private object SingletonHolder {
            val instance by lazy { AccessContactBookPref(ObvivioApp.getInstance()) }
        }
    }
}
