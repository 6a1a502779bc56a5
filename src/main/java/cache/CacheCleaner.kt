package cache

import android.content.Context
import java.io.File

/**
 * Empties the app's cache folders on logout (LogoutHelper), so nothing the last user viewed stays
 * on the device. The folders themselves stay.
 */
class CacheCleaner {

    fun clearAll(context: Context) {
        deleteContents(context.cacheDir)
        context.externalCacheDir?.let { deleteContents(it) }
    }

    private fun deleteContents(dir: File?) {
        dir?.listFiles()?.forEach { entry ->
            if (entry.isDirectory) {
                deleteContents(entry)
            }
            entry.delete()
        }
    }
}
