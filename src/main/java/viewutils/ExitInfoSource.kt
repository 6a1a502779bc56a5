package viewutils

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Reads the system's records of why this app's processes ended, newest first.
 */
object ExitInfoSource {
    @RequiresApi(Build.VERSION_CODES.R)
    @JvmStatic
    fun getExitInfos(context: Context, maxCount: Int): List<ApplicationExitInfo> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.getHistoricalProcessExitReasons(context.packageName, 0, maxCount)
    }
}
