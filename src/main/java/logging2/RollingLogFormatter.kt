package logging2

import android.os.Build
import androidx.annotation.RequiresApi
import com.obvivio.base.logger.LoggerConfig
import java.io.PrintWriter
import java.io.StringWriter
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Formatter
import java.util.logging.LogRecord
import secure.prefs.KeystoreAesCipher

/**
 * A custom log formatter for rolling logs that supports optional encryption.
 *
 * @property config The configuration for rolling logs.
 * @property encrypter The encryptor used for encrypting log data.
 */
@RequiresApi(Build.VERSION_CODES.M)
internal class RollingLogFormatter(
    private val config: LoggerConfig,
    private val encrypter: KeystoreAesCipher
) : Formatter() {

    /**
     * Encrypts the log data if encryption is enabled.
     *
     * @param log The log data to be potentially encrypted.
     * @param fileEncrypt Indicates whether encryption is enabled.
     * @return The encrypted log data if encryption is enabled, otherwise the original log data.
     */
    @Throws(Exception::class)
    private fun encryptIfNeeded(log: String, fileEncrypt: Boolean): String =
        if (fileEncrypt) encrypter.encrypt(log) else log

    override fun format(record: LogRecord?): String {
        val logDate = Date()
        // With a null record, the current time is used.
        logDate.time = record?.millis ?: logDate.time
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.US)
        if (record?.thrown != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            pw.println()
            val thrown = record.thrown
            thrown.printStackTrace(pw)
            pw.close()
            try {
                var stackTraceLog: String = sw.toString()
                // This makes the stack trace fit on one line. For example, "\n\tat a.b(C.kt:1)"
                // becomes ",at a.b(C.kt:1)".
                stackTraceLog = stackTraceLog.replace("\n\t", ",")
                stackTraceLog = stackTraceLog.replace("\n", "")
                // Here, as in the branch below, the trailing newline is added after encrypting.
                return encryptIfNeeded(
                    "${format.format(logDate.time)} ${record.message} $stackTraceLog ",
                    config.encryptFile
                ) + "\n"
            } catch (e: Exception) {
                // An encryption failure returns a plain message instead of throwing, so logging
                // keeps going.
                return "Exception while encrypting ${e.message}"
            }
        }
        try {
            return "${
                encryptIfNeeded(
                    "${format.format(logDate.time)} ${record?.message}",
                    config.encryptFile
                )
            }\n"
        } catch (e: Exception) {
            return "Exception while encrypting ${e.message}"
        }
    }
}
