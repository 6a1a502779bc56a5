package fileutils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * A file path for [uri]: the path itself for a file uri; for a content uri the content is copied
 * into the app's cache and that copy's path is returned. Null when the uri is null or unreadable.
 */
fun getPath(context: Context, uri: Uri?): String? {
    if (uri == null) return null
    if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
    return try {
        val resolver = context.contentResolver
        val name = displayName(resolver, uri)?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
            ?: "picked_${System.currentTimeMillis()}"
        val target = File(context.cacheDir, name)
        resolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        } ?: return null
        target.absolutePath
    } catch (e: Exception) {
        null
    }
}

private fun displayName(resolver: ContentResolver, uri: Uri): String? =
    resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    }
