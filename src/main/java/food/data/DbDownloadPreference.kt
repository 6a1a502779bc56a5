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
     * Returns -1 when no reference id has been stored yet.
     */
    fun getReferenceId(): Long {
        return prefs.getLong(REF_ID, -1)
    }

    /**
     * apply() writes asynchronously; a read in the same process still sees the new value at once.
     */
    fun setReferenceId(refId: Long) {
        editor.putLong(REF_ID, refId).apply()
    }
}
