/*
 * Finds images in MediaStore for a gallery scan. queryMediaSince builds and runs the cursor query.
 * queryRecentImages turns that cursor into DraraRoFileData items, newest first. The camera-path
 * helpers locate the DCIM/Camera folder.
 */
package app.drararo

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.DatabaseUtils2
import viewutils.TextUtils2
import java.io.File

suspend fun queryRecentImages(mediaCursor: Cursor?, maxImages: Int?): List<DraraRoFileData> =
    queryImagesInternal(mediaCursor, maxImages)

fun getCameraDirectory(): File = File(getCameraPath())
/**
 * Built by plain string concatenation, so the result always ends with a slash.
 */
fun getCameraPath(): String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + "/Camera/"

/**
 * lastQueriedTimeStamp is compared with MediaStore date_added, which is in seconds, so callers
 * must pass seconds and not milliseconds.
 */
fun queryMediaSince(
    contentResolver: ContentResolver,
    lastQueriedTimeStamp: Long,
    otherFolderList: List<String>,
): Cursor? {
    val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED,
    )

    val selection = buildString {
        append("date_added > ? and ")

        // Blank folder names are dropped here and again when building the arguments, so the
        // placeholder count and the argument count stay equal.
        val nonEmptyOtherFolderList = otherFolderList.filter { TextUtils2.isNotEmpty(it) }

        append("(")
        append("_data like ? ")
        // For example, ["WhatsApp", ""] gives "(_data like ? or _data like ? )" with arguments
        // [timestamp, "%DCIM%", "%WhatsApp%"].
        repeat(nonEmptyOtherFolderList.size) {
            append("or _data like ? ")
        }
        append(")")
    }

    val selectionArgs = buildList {
        add(lastQueriedTimeStamp.toString())
        add("%DCIM%")
        otherFolderList.filter { TextUtils2.isNotEmpty(it) }.forEach {
            add("%$it%")
        }
    }.toTypedArray()
    IxtevoLogger.debug(
        "snap_tag",
        "lastQueriedTimeStamp $lastQueriedTimeStamp, selection: $selection, args: ${selectionArgs.joinToString()}"
    )
    // Rows are sorted by date_added descending, so a capped read in queryImagesInternal keeps the
    // newest images.
    return contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        "date_added DESC"
    )
}

/**
 * The use block closes the cursor on every path. A null cursor, or one with no rows, yields an
 * empty list.
 */
private suspend fun queryImagesInternal(mediaCursor: Cursor?, maxImages: Int?): List<DraraRoFileData> =
    mediaCursor?.use { cursor ->
        if (!DatabaseUtils2.hasRows(cursor)) return@use emptyList()
        if (!cursor.moveToFirst()) return@use emptyList()
        val imageList = mutableListOf<DraraRoFileData>()
        cursor.moveToFirst()
        do {
            // getColumnIndexOrThrow requires the _ID, DISPLAY_NAME and DATE_ADDED columns, which
            // the projection in queryMediaSince supplies.
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
            // date_added is in seconds. The factor of 1000 converts it to the milliseconds the
            // field stores, so 1700000000 becomes 1700000000000.
            val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)) * 1000
            imageList.add(DraraRoFileData(uri, displayName, dateAdded))
        } while ((maxImages == null || imageList.size < maxImages) && cursor.moveToNext())
        imageList.toList()
    } ?: emptyList()
