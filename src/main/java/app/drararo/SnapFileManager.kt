package app.drararo

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.security.MessageDigest

/**
 * The snap feature's files on the device: camera captures, copies of gallery images found by auto
 * tracking (DraraRo) and the compressed copies that wait for upload, each kind in its own folder
 * of the app's private storage.
 */
object SnapFileManager {

    private const val CAPTURE_DIR = "snap_images"
    private const val DRARA_RO_DIR = "snap_auto"
    private const val UPLOAD_DIR = "snap_upload"
    private const val IMAGE_EXTENSION = ".jpg"
    private const val HASH_BUFFER_SIZE = 8 * 1024

    /** A new, empty file for a camera capture named [name]. */
    @JvmStatic
    fun createImageFile(context: Context, name: String): File =
        File(dir(context, CAPTURE_DIR), name + IMAGE_EXTENSION).apply {
            if (exists()) delete()
            createNewFile()
        }

    /** Where the auto-tracking copy of the gallery image [fileName] is kept. */
    @JvmStatic
    fun getDraraRoFile(context: Context, fileName: String): File =
        File(dir(context, DRARA_RO_DIR), fileName)

    /** Where the upload copy of [fileName] is kept. */
    @JvmStatic
    fun getUploadFile(context: Context, fileName: String): File =
        File(dir(context, UPLOAD_DIR), fileName)

    /** Deletes the auto-tracking copies. */
    @JvmStatic
    fun clearDraraRoFiles(context: Context) {
        clear(dir(context, DRARA_RO_DIR))
    }

    /** Deletes the upload copies. */
    @JvmStatic
    fun deleteUploadFiles(context: Context) {
        clear(dir(context, UPLOAD_DIR))
    }

    @JvmStatic
    fun clearUploadFiles(context: Context) {
        deleteUploadFiles(context)
    }

    /** The SHA-256 of the content at [uri] in hex; null when it cannot be read. */
    @JvmStatic
    fun getFileHash(contentResolver: ContentResolver, uri: Uri): String? = try {
        contentResolver.openInputStream(uri)?.use { input ->
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(HASH_BUFFER_SIZE)
            var read = input.read(buffer)
            while (read >= 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        }
    } catch (e: Exception) {
        null
    }

    private fun dir(context: Context, name: String): File =
        File(context.filesDir, name).apply { if (!exists()) mkdirs() }

    private fun clear(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
