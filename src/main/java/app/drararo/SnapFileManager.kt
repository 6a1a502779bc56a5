package app.drararo

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.food.api.DraraRoInsightConfig
import app.geo.LatLng
import app.snap.data.SnapPreferences
import app.food.api.SnapUploadImagePostBody
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.snap.SnapSource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import json.GsonProvider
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

    /** The auto tracking (DraraRo) look-back config stored in the snap preferences, or its defaults. */
    @JvmStatic
    fun getOrDefaultPref(pref: SnapPreferences): DraraRoInsightConfig =
        pref.draraRoInsightConfig ?: DraraRoInsightConfig.defaultConfig()

    /** Where the image at [uri] was taken, from its Exif data; null when it carries no location. */
    @JvmStatic
    fun readImageLocation(context: Context, uri: Uri, contentResolver: ContentResolver): LatLng? = try {
        contentResolver.openInputStream(uri)?.use { stream ->
            ExifInterface(stream).latLong?.let { LatLng(it[0], it[1]) }
        }
    } catch (e: Exception) {
        null
    }

    /**
     * The multipart body of a snap upload: the post body as JSON in "form_data", then one "images"
     * part per file, in the order of [timestamps], [meta], [isLookBackList] and [hashes].
     */
    @JvmStatic
    fun buildUploadBody(
        files: List<File>,
        timestamps: List<Long>,
        meta: List<SnapUploadImagePostBody.SnapImageMeta?>,
        source: SnapSource,
        isBackgroundUpload: Boolean,
        isLookBackList: List<Boolean>,
        pendingLookBackFlag: Boolean,
        isSignupObDone: Boolean,
        hashes: List<String>,
    ): RequestBody {
        val postBody = SnapUploadImagePostBody(
            source = source.value,
            isBackgroundUpload = isBackgroundUpload,
            imageTimestamps = timestamps,
            imagesMetas = meta.map { it ?: SnapUploadImagePostBody.SnapImageMeta(null, null, null) },
            mealType = null,
            isLookBack = isLookBackList,
            isLookBackUploadPending = pendingLookBackFlag,
            isSignupObDone = isSignupObDone,
            imageHash = hashes,
        )
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("form_data", GsonProvider.gson.toJson(postBody))
        files.forEach { file ->
            builder.addFormDataPart("images", file.name, BaseApiUtils.createOctetStreamFileRequestBody(file))
        }
        return builder.build()
    }

    /**
     * The upload body of a manual snap from the review sheet: like [buildUploadBody], but with the
     * meal type the user picked; it is not a background upload and carries no look-back flags or
     * image hashes.
     */
    fun createUploadRequestBody(
        files: List<File>,
        timestamps: List<Long>,
        meta: List<SnapUploadImagePostBody.SnapImageMeta?>,
        mealType: String?,
        source: SnapSource,
    ): RequestBody {
        val postBody = SnapUploadImagePostBody(
            source = source.value,
            isBackgroundUpload = false,
            imageTimestamps = timestamps,
            imagesMetas = meta.map { it ?: SnapUploadImagePostBody.SnapImageMeta(null, null, null) },
            mealType = mealType,
            isLookBack = null,
            isLookBackUploadPending = null,
            isSignupObDone = null,
            imageHash = null,
        )
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("form_data", GsonProvider.gson.toJson(postBody))
        files.forEach { file ->
            builder.addFormDataPart("images", file.name, BaseApiUtils.createOctetStreamFileRequestBody(file))
        }
        return builder.build()
    }

    /**
     * Copies the Exif orientation of the image at [sourcePath] onto the image at [destPath] (a
     * compressed copy loses it); returns the destination file, or null when either can't be read or
     * written.
     */
    @JvmStatic
    fun copyExifOrientation(sourcePath: String, destPath: String): File? = try {
        val orientation = ExifInterface(sourcePath).getAttribute(ExifInterface.TAG_ORIENTATION)
        if (orientation != null) {
            ExifInterface(destPath).apply {
                setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
                saveAttributes()
            }
        }
        File(destPath)
    } catch (e: Exception) {
        null
    }

    private fun dir(context: Context, name: String): File =
        File(context.filesDir, name).apply { if (!exists()) mkdirs() }

    private fun clear(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
