package logging2

import android.content.Context
import android.os.Environment
import com.obvivio.base.AppLogger
import com.obvivio.base.logger.LoggerConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * `RollingLogExporter` is a class responsible for managing the export and clearing of rolling logs within an application.
 *
 * @property context The application context used to access file system resources.
 * @property config Configuration settings for rolling logs.
 */
class RollingLogExporter(
    private val context: Context,
    private val config: LoggerConfig
) {

    // Set when any copy in the current export fails.
    private var copyFailed = false

    /**
     * Copies a file from the source to the destination.
     *
     * @param sourceFile The source file to copy from.
     * @param destFile The destination file to copy to.
     * @throws IOException If an I/O error occurs.
     */
    @Throws(IOException::class)
    private fun copyFile(sourceFile: File?, destFile: File) {
        // An empty source is skipped, so no empty copy is written. A null source gets past this
        // check.
        if (sourceFile?.length() == 0L) {
            return
        }
        // Missing parent folders are created first, so the copy works into a new folder tree.
        if (!destFile.parentFile.exists()) destFile.parentFile.mkdirs()
        if (!destFile.exists()) destFile.createNewFile()

        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            // The copy starts at position 0 of a stream opened fresh. An existing destination file
            // is fully replaced.
            destination.transferFrom(source, 0, source.size())
        } finally {
            source?.close()
            destination?.close()
        }
    }

    /**
     * Copies a file or directory from the source to the destination.
     *
     * @param srcDir The source directory or file path.
     * @param dstDir The destination directory path.
     */
    private fun copyFileOrDirectory(srcDir: String, dstDir: String) {
        try {
            val src = File(srcDir)
            // The source's own name is kept under the destination. For example,
            // filesDir/logs/a.txt is copied to Downloads/logs/a.txt.
            val dst = File(dstDir, src.name)
            if (src.isDirectory) {
                val files = src.list()
                val filesLength = files.size
                for (i in 0 until filesLength) {
                    val src1 = File(src, files[i]).path
                    val dst1 = dst.path
                    // Each child call catches its own errors, so one failed file does not stop its
                    // siblings from being copied.
                    copyFileOrDirectory(src1, dst1)
                }
            } else {
                copyFile(src, dst)
            }
        } catch (e: Exception) {
            // Copy errors are logged, not thrown, and recorded in copyFailed.
            copyFailed = true
            AppLogger.i("RollingLogExporter", "Error in copyFileOrDirectory", e)
        }
    }

    /**
     * Deletes a file, or recursively the files inside a directory.
     *
     * @param fileOrDirectory The file or directory to delete.
     */
    private fun deleteFileOrDirectory(fileOrDirectory: File) {
        // Only files are deleted. The directory and its subdirectories stay, left empty.
        if (fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.listFiles()
            if (!children.isNullOrEmpty()) {
                for (child in children) {
                    if (child.isDirectory) {
                        deleteFileOrDirectory(child)
                    } else {
                        child.delete()
                    }
                }
            }
        } else {
            fileOrDirectory.delete()
        }
    }

    /**
     * Clears all rolling logs by deleting the files in the rolling log directory.
     */
    fun clearRollingLogs() {
        deleteFileOrDirectory(File(context.filesDir, config.zipDirectoryName))
    }

    /**
     * Exports the rolling logs to the public downloads directory and then clears the rolling logs.
     */
    fun exportRollingLogs() {
        val publicDownloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val privateLogDir = File(context.filesDir, config.zipDirectoryName)
        copyFailed = false
        copyFileOrDirectory(privateLogDir.absolutePath, publicDownloadsDir.absolutePath)
        if (!copyFailed) {
            deleteFileOrDirectory(privateLogDir)
        }
    }
}
