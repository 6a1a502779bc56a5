package com.obvivio.base.utils

import android.app.Application
import android.content.pm.PackageManager

/**
* Returns the version code of the installed app, or 0 if it can't be read.
*/
@Suppress("DEPRECATION")
fun Application.getVersionCode(): Int = try {
// On any lookup failure the caller gets 0, so 0 doubles as the "unknown version" value.
packageManager.getPackageInfo(packageName, 0).versionCode
} catch (e: PackageManager.NameNotFoundException) {
CrashReporter.logException(e)
0
} catch (re: RuntimeException) {
CrashReporter.logException(re)
0
}
