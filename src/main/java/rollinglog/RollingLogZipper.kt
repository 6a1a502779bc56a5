package rollinglog

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.obvivio.base.logger.LoggerConfig
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.CrashReporter
import secure.prefs.KeystoreAesCipher
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs the rolling log files into one zip under the config's zip directory, for upload or export.
 * Lines that the formatter encrypted are decrypted with the same key alias, so the zip holds
 * readable logs; a line that can't be decrypted is kept as it was written.
 */
@RequiresApi(Build.VERSION_CODES.M)
class RollingLogZipper(
    private val context: Context,
    private val config: LoggerConfig,
    private val keyAlias: KeystoreAesCipher,
    private val appPreferences: AppPreferences?,
    private val logDirectoryPath: String,
) {

    /**
     * Writes the zip and returns its file name, or an empty string when there are no logs or the
     * zip could not be written.
     */
    fun zipFileName(): String {
        val logFiles = File(logDirectoryPath).listFiles { f -> f.isFile && f.name.startsWith(config.fileName) }
            ?.sortedBy { it.name }
        if (logFiles.isNullOrEmpty()) return ""
        val zipDirectory = File(context.filesDir, config.zipDirectoryName)
        if (!zipDirectory.exists()) zipDirectory.mkdirs()
        val userId = appPreferences?.userId ?: 0
        val name = "${config.fileName}_${userId}_${System.currentTimeMillis()}.zip"
        return try {
            ZipOutputStream(File(zipDirectory, name).outputStream().buffered()).use { zip ->
                for (file in logFiles) {
                    zip.putNextEntry(ZipEntry(file.name + ".txt"))
                    file.forEachLine { line ->
                        zip.write((readLine(line) + "\n").toByteArray())
                    }
                    zip.closeEntry()
                }
            }
            name
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    private fun readLine(line: String): String {
        if (!config.encryptFile || line.isBlank()) return line
        return try {
            keyAlias.decrypt(line.trim()).trimEnd('\n')
        } catch (e: Throwable) {
            line
        }
    }
}
