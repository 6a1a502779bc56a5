/*
 * Persists the download id in a private SharedPreferences file; an unset key reads as -1, which
 * means no download is tracked.
 */
package com.obvivio.basic.foodsearch.data

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class DbDownloadPreference :
    BaseSharedPreference(
        ObvivioApp.getInstance().getSharedPreferences(
            "DBDownloadPreference",
            Context.MODE_PRIVATE
        )
    ) {

    /**
     * apply saves asynchronously, but a read right after a write in the same process already sees
     * the new value.
     */
    var referenceId: Long
        get() = prefs.getLong("reference_id", -1L)
        set(refId) = editor.putLong("reference_id", refId)
            .apply()

    companion object
}
