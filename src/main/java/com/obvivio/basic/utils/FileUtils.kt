package com.obvivio.basic.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import java.io.File

object FileUtils {
    private const val EMPTY_STRING = ""

    /**
     * The extension separator character.
     */
    private const val EXTENSION_SEPARATOR = '.'

    /**
     * The Unix separator character.
     */
    private const val UNIX_SEPARATOR = '/'

    /**
     * The Windows separator character.
     */
    private const val WINDOWS_SEPARATOR = '\\'

    private const val NOT_FOUND = -1

    @JvmStatic
    fun fetchFileSizeFromUri(context: Context, data: Uri): Long {
        var cursor: Cursor? = null
        var size: Long = 0
        try {
            // Only the projection is requested; the size column is then looked up by name, so a
            // provider not returning it makes getColumnIndex -1 and getLong throws, ending in the
            // catch with 0.
            cursor = context.contentResolver.query(data, arrayOf(OpenableColumns.SIZE), null, null, null)
            if (cursor != null && cursor.moveToNext()) {
                size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // A failure to close also resets the size to 0, discarding a value already read.
                size = 0
            }
        }
        return size
    }

    /**
     * Get file size in MB
     *
     * @param sizeInBytes Size in size in bytes
     */
    @JvmStatic
    fun getSizeInMB(sizeInBytes: Long): Int {
        val mb = 1024 * 1024
        // Integer division truncates: 1,572,864 bytes (1.5 MB) gives 1, and anything under
        // 1,048,576 gives 0.
        return (sizeInBytes / mb).toInt()
    }

    /**
     * @param path
     * @return Size of the file. if invalid, then -1
     */
    fun getFileSize(path: String): Long {
        try {
            if (!ObvivioUtils.isEmpty(path)) {
                val file = File(path)
                if (file.exists()) {
                    if (file.isFile) {
                        return file.length()
                    }
                }

            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        // -1 covers an empty path, a missing file, a directory and any exception.
        return -1
    }

    /**
     * @param filePath
     * @return True if file is found. Else false
     */
    fun isFileExist(filePath: String): Boolean {
        if (!ObvivioUtils.isEmpty(filePath)) {
            val file = File(filePath)
            return file.exists() && file.isFile
        }
        return false
    }

    /**
     * @param directoryPath
     * @return True if directory is found. Else false
     */
    fun isFolderExist(directoryPath: String): Boolean {
        if (!ObvivioUtils.isEmpty(directoryPath)) {
            val file = File(directoryPath)
            return file.exists() && file.isDirectory
        }
        return false
    }

    /**
     * Check if some filename contains a null byte character. This can be used to check if
     * some malicious input is birthed to the world.
     *
     * @param path
     * File path
     *
     * @throws IllegalArgumentException Thrown if the given path contains a null character
     */
    private fun failIfNullBytePresent(path: String) {
        val len = path.length
        for (i in 0 until len) {
            // Any character with code 0 rejects the whole path.
            if (path[i].toInt() == 0) {
                throw IllegalArgumentException(
                        "Null byte present in file/path name. There are no "
                                + "known legitimate use cases for such data, but several injection attacks "
                                + "may use it")
            }
        }
    }

    /**
     * Returns the extension of the filename provided.
     * @param fileName File name or path to extract the extension.
     * @return String
     * <ul>
     * <li><code>null</code> if any null in parameter</li>
     * <li><code>""</code> if no extension found</li>
     * <li><code>extension</code> extension</li>
     * </ul>
     */
    @Throws(IllegalArgumentException::class)
    fun getExtension(fileName: String?): String? {

        return if (fileName == null) {
            null
        } else {
            val index = indexOfExtension(fileName)

            if (index == NOT_FOUND) {
                EMPTY_STRING
            } else {
                // The extension excludes the dot: "a/b.tar.gz" gives "gz", and "file." gives "".
                fileName.substring(index + 1)
            }
        }
    }

    /**
     * Returns the index of the last extension separator character, which is a dot.
     *
     * This method also checks that there is no directory separator after the last dot.
     * To do this it uses [.indexOfLastSeparator] which will
     * handle a file in either Unix or Windows format.
     *
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename File name to be checked
     * @return Index of dot before extension
     */
    @Throws(IllegalArgumentException::class)
    private fun indexOfExtension(filename: String?): Int {
        if (filename == null) {
            return NOT_FOUND
        }

        val extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR)
        val lastSeparator = indexOfLastSeparator(filename)
        // A separator after the last dot means the dot belongs to a directory name: "dir.v2/file"
        // has no extension.
        return if (lastSeparator > extensionPos) NOT_FOUND else extensionPos
    }

    // Last Separator Position Logic
    private fun indexOfLastSeparator(filename: String?): Int {
        if (filename == null) {
            return NOT_FOUND
        }
        val lastUnixPos = filename.lastIndexOf(UNIX_SEPARATOR)
        val lastWindowsPos = filename.lastIndexOf(WINDOWS_SEPARATOR)
        return Math.max(lastUnixPos, lastWindowsPos)
    }

    /**
     * Removes the extension from a filename.
     *
     *
     * This method returns the textual part of the filename before the
     * last dot. There must be no directory separator after the dot.
     *
     *
     * The output will be the same irrespective of the machine that the code is running on.
     *
     *
     * @param fileName
     * the filename to query, null returns null
     * @return the filename minus the extension
     * @throws IllegalArgumentException
     * Thrown if the given filename contains a null byte character.
     */
    fun removeExtension(fileName: String?): String? {
        if (fileName == null) {
            return null
        }
        // Unlike getExtension, this rejects null-byte names with IllegalArgumentException.
        failIfNullBytePresent(fileName)
        val index = indexOfExtension(fileName)
        return if (index == NOT_FOUND) {
            fileName
        } else {
            fileName.substring(0, index)
        }
    }

    @JvmStatic
    fun replaceOrAddExtension(fileName: String?, extensionWithSeparator: String): String? {
        // check() throws IllegalStateException, not IllegalArgumentException, when the extension
        // lacks a leading dot.
        check(extensionWithSeparator.startsWith(".")) { "Extension should starts with '.' separator" }
        val transcodedPath = removeExtension(fileName)
        // A null name yields null; "clip.mov" with ".mp4" gives "clip.mp4", and "clip" gives
        // "clip.mp4".
        return transcodedPath?.let { "$it$extensionWithSeparator" }
    }
}
