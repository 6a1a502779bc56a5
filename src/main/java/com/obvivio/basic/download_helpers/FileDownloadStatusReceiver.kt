/*
 * Reacts to DownloadManager broadcasts by mapping the download id to a tag stored in
 * DownloadPreferences. When the download is complete, it shows a long toast naming the downloads
 * directory and then removes that tag. Ids with no stored tag are ignored, and any exception is
 * logged instead of escaping onReceive.
 */
package com.obvivio.basic.download_helpers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import download.DownloadPreferences

class FileDownloadStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val fileDownloadPreference = DownloadPreferences(context)
            val action = intent.action

            // A missing id extra yields -1, which is looked up like any other id; a blank tag ends
            // handling before the action is checked.
            val tag = fileDownloadPreference.findWebUrlKey(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L))
            if (tag.isBlank()) {
                return
            }
            // Only ACTION_DOWNLOAD_COMPLETE is acted on; any other action leaves the stored tag in
            // place.
            when (action) {
                DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                    showDownloadComplete(context, tag, fileDownloadPreference)
                }
            }
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    private fun showDownloadComplete(
        context: Context,
        tag: String,
        fileDownloadPreference: DownloadPreferences
    ) {
        ToastUtils.showMessageLong(
            context.getString(
                R.string.download_complete_message,
                Environment.DIRECTORY_DOWNLOADS
            )
        )
        // The tag's stored reference is cleared only after the toast is shown, using the same
        // preferences instance that found it.
        cancelTag(tag, fileDownloadPreference)
    }

    private fun cancelTag(tag: String, fileDownloadPreference: DownloadPreferences) {
        fileDownloadPreference.removeRefId(tag)
    }
}
