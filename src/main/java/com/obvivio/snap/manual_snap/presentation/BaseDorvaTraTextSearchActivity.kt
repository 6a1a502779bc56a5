/*
 * Provides a shared base for activities built on view binding, and a factory for the Intent that
 * opens the text search screen with an image path and an optional payload. The factory never
 * throws. If building the Intent fails, it logs the error, tries to show an error toast and
 * returns null.
 */
package com.obvivio.snap.manual_snap.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.snap.DorvaTraTextSearchActivity

abstract class BaseDorvaTraTextSearchActivity<VB: ViewBinding> :
    BaseViewBindingActivity<VB>() {

    companion object {
        fun <T: Parcelable> createIntent(
            context: Context,
            filePath: String,
            payload: T?,
        ): Intent? {
            // Callers must handle a null result, since null is the only sign that building the
            // Intent threw.
            return try {
                Intent(context, DorvaTraTextSearchActivity::class.java).apply {
                    // Both extras are stored under fixed string keys, so any code reading them
                    // must use the same strings.
                    putExtra("image_file_path", filePath)
                    putExtra("payload", payload)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // Showing the toast can throw too, so it has its own catch, which reports that
                // second error and still lets the null below be returned.
                try {
                    Toast.makeText(context, R.string.errorToastMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // The toast was shown off the main thread
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.reportException(e, true)
                }
                null
            }
        }
    }
}
