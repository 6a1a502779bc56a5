/*
 * Base for binding-based activities. Its companion builds the launch intent for the text search
 * activity, carrying an image file path under "image_file_path" and a parcelable under "payload".
 * Any exception while building the intent is logged and shown as a short error toast rather than
 * thrown, so callers must handle a null intent.
 */
package com.obvivio.snap.manual_snap.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.snap.DorvaTraTextSearchActivity

abstract class DorvaTraBaseActivity<VB : ViewBinding> : BindingActivity<VB>() {

    companion object IntentFactory {

        fun <T : Parcelable> createIntent(context: Context, filePath: String, payload: T): Intent? {
            return try {
                val intent = Intent(context, DorvaTraTextSearchActivity::class.java)
                intent.putExtra("image_file_path", filePath)
                intent.putExtra("payload", payload)
                intent
            } catch (e: Exception) {
                CrashReporter.logException(e)
                try {
                    Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // The toast is shown even off the main thread; this check only adds a debug
                    // log line when that happens.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e1: Exception) {
                    // A failure while showing the toast is reported as well, so no exception
                    // leaves this method.
                    CrashReporter.reportException(e1, true)
                }
                null
            }
        }
    }
}
