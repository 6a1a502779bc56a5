package root

import android.os.Build
import com.obvivio.base.utils.CrashReporter
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

/**
 * Detects whether the device is rooted.
 *
 * Checks for common root indicators: test-keys builds, Superuser binaries,
 * and the presence of the `su` command.
 */
object RootDetector {

    /**
     * Determines if the build is signed with test keys.
     *
     * @return `true` if [android.os.Build.TAGS] contains 'test-keys'.
     */
    private fun isTestBuild(): Boolean =
        Build.TAGS != null && Build.TAGS.contains("test-keys")

    /**
     * Checks whether any common Superuser binary paths exist on the filesystem.
     *
     * @param logMessage Invoked for diagnostic logging, allows the caller to supply a logger.
     * @return `true` if a Superuser binary path is found, `false` otherwise or if an exception occurs.
     */
    private fun hasSuperuserBinary(logMessage: (Throwable) -> Unit): Boolean {
        try {
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
                "/system/bin/.ext/su",
                "/system/usr/we-need-root/su",
                "/cache/su",
                "/data/su",
                "/dev/su",
                "/sbin/busybox",
                "/system/bin/busybox",
                "/system/xbin/busybox",
                "/data/local/xbin/busybox",
                "/data/local/bin/busybox",
                "/system/sd/xbin/busybox",
                "/system/bin/failsafe/busybox",
                "/data/local/busybox",
                "/su/bin/busybox",
                "/system/bin/.ext/busybox",
                "/system/usr/we-need-root/busybox",
                "/cache/busybox",
                "/data/busybox",
                "/dev/busybox"
            )
            // The check stops at the first hit, so only one path is reported per call.
            for (path in paths) {
                if (File(path).exists()) {
                    // The hit is logged as a synthetic exception so the matching path shows up in
                    // crash reports.
                    CrashReporter.logException(Exception("rooted : $path"))
                    return true
                }
            }
        } catch (e: Exception) {
            // Failures such as a SecurityException count as not rooted, not as rooted.
            logMessage(e)
            return false
        }
        return false
    }

    /**
     * Runs `which su` via [Runtime.exec] to check for a Superuser command.
     *
     * @param logMessage Invoked for diagnostic logging, allows the caller to supply a logger.
     * @return `true` if the command prints a path for `su`.
     */
    private fun hasSuCommand(logMessage: (Throwable) -> Unit): Boolean {
        var process: Process? = null
        try {
            // This relies on `which` being at that fixed path; if it is absent, exec throws
            // IOException and the result is false.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            // `which` prints a line only when su is on PATH, so any output at all means found.
            return bufferedReader.readLine() != null
        } catch (e: IOException) {
            // The expected failure when the binary is missing is not logged; every other throwable
            // is.
            return false
        } catch (t: Throwable) {
            logMessage(t)
            return false
        } finally {
            // The process is destroyed on every path so it never outlives the check.
            process?.destroy()
        }
    }

    /**
     * Checks if the device has root access enabled.
     *
     * @param logMessage Invoked to log diagnostic messages.
     * @return A Pair containing:
     *  - `first`: Boolean representing root status (`true` if rooted).
     *  - `second`: Int indicating the detection type:
     *    - `1`: Test build
     *    - `2`: Superuser binary exists
     *    - `3`: `su` command exists
     *    - `-1`: Not rooted
     */
    @JvmStatic
    fun checkRootStatus(logMessage: (Throwable) -> Unit): Pair<Boolean, Int> =
        when {
            // The order sets the reported type: cheap property check first, then file probes, then
            // spawning a process. Later checks do not run once one matches.
            isTestBuild() -> true to 1
            hasSuperuserBinary(logMessage) -> true to 2
            hasSuCommand(logMessage) -> true to 3
            else -> false to -1
        }

}
