package extensions

import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.internal.closeQuietly
import okio.FileSystem
import okio.Path

/** Create [file] if it doesn't exist. */
@Throws(IOException::class)
fun FileSystem.createFile(file: Path) {
    if (!exists(file)) {
        sink(file).closeQuietly()
    }
}

/** Recursively delete everything in [directory]. */
fun FileSystem.deleteRecursively(directory: Path) {
    // Only the first failure is kept and rethrown after every child has been tried.
    var exception: IOException? = null

    val children = try {
        list(directory)
    } catch (_: FileNotFoundException) {
        // The directory doesn't exist or is not a directory.
        return
    }

    // The directory itself stays; only its contents are removed.
    for (child in children) {
        try {
            // A subdirectory is emptied first so deleting it can succeed.
            if (metadata(child).isDirectory) {
                deleteRecursively(child)
            }
            delete(child)
        } catch (e: IOException) {
            if (exception == null) exception = e
        }
    }

    if (exception != null) {
        throw exception
    }
}
