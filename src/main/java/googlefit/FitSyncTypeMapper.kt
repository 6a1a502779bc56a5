package googlefit

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.obvivio.base.persistence.GoogleFitPrefs
import com.obvivio.base.persistence.sleepTimeoutOptions
import com.obvivio.base.utils.CrashReporter

/**
 * The sleep troubleshooting screen's "sync type" choice: how many minutes a Google Fit sleep
 * query may take (one of [sleepTimeoutOptions]); the chosen position is stored as the sleep
 * timeout config, as the settings copy of the screen stores it.
 */
class FitSyncTypeMapper(private val context: Context) {

    fun createDialog(): Dialog? {
        val prefs = GoogleFitPrefs.getInstance()
        val labels = sleepTimeoutOptions.map { it.toString() }.toTypedArray()
        return AlertDialog.Builder(context)
            .setSingleChoiceItems(labels, prefs.getSleepTimeoutConfig()) { dialog, which ->
                prefs.setSleepTimeoutConfig(which).applyChanges()
                CrashReporter.logException(Exception("GoogleFit Timeout: index = $which, value= ${prefs.getSleepTimeout()}"))
                dialog.dismiss()
            }
            .create()
    }
}
