package food.data

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class DbDownloadPreference : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(DB_DOWNLOAD_PREF, Context.MODE_PRIVATE)
) {
    companion object {
        const val DB_DOWNLOAD_PREF = "DBDownloadPreference"
        const val REF_ID = "reference_id"
    }

    /**
     * The download id of the pending food database download; -1 when none is stored. Writes use
     * apply(), which is asynchronous, but a read in the same process sees the new value at once.
     */
    var referenceId: Long
        get() = prefs.getLong(REF_ID, -1)
        set(refId) {
            editor.putLong(REF_ID, refId).apply()
        }
}
