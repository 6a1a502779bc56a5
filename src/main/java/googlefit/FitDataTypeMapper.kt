package googlefit

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.obvivio.base.persistence.GoogleFitPrefs
import com.obvivio.base.persistence.sleepDayOptions
import com.obvivio.base.utils.CrashReporter

/**
 * The sleep troubleshooting screen's "data type" choice: how many days of Google Fit sleep data
 * are fetched (one of [sleepDayOptions]); the chosen position is stored as the sleep days config,
 * as the settings copy of the screen stores it.
 */
class FitDataTypeMapper(private val context: Context) {

    fun createDialog(): Dialog? {
        val prefs = GoogleFitPrefs.getInstance()
        val labels = sleepDayOptions.map { it.toString() }.toTypedArray()
        return AlertDialog.Builder(context)
            .setSingleChoiceItems(labels, prefs.getSleepDaysConfig()) { dialog, which ->
                prefs.setSleepDaysConfig(which).applyChanges()
                CrashReporter.logException(Exception("GoogleFit Sleep Days: index = $which, value= ${prefs.getSleepDays()}"))
                dialog.dismiss()
            }
            .create()
    }
}
