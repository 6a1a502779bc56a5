/*
 * Checks an image file against a fixed 5 MB upload limit. When the file is too large, it shows the
 * user a long toast, reports an error to the crash reporter, and logs a failure event carrying the
 * size. It then returns whether the upload may go ahead.
 */
package com.obvivio.base.utils

import android.content.Context
import android.widget.Toast
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R

object ImageUploadValidator {

    fun isWithinUploadLimit(context: Context, imagePath: String): Boolean {
        val fileSize = FileSizeUtils.getFileSize(imagePath)
        val fileSizeInMB = FileSizeUtils.bytesToMegabytes(fileSize)
        // This is a strict less-than, so a file that converts to exactly 5 MB is rejected, while
        // 4.9 MB passes.
        val isWithinSizeLimit = fileSizeInMB < 5

        if (!isWithinSizeLimit) {
            IxtevoLogger.d("debug-weight", "Upload file size in bytes:$fileSize ($fileSizeInMB MB), max size: 5 MB")
            showToast(context, context.getString(R.string.error_image_size_limit, 5))

            val exception = Exception("Weight Photo upload failed: $fileSize($fileSizeInMB MB), MaxSize=5 MB")
            CrashReporter.logError(exception)

            EventLogger.logEventWithState(
                "WeightImageUploadFailure",
                fileSizeInMB.toString(),
                "$fileSizeInMB/5"
            )
        }

        return isWithinSizeLimit
    }

    private fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
