package download

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * Persists [DownloadManager] reference IDs keyed by tag so that
 * duplicate download requests can be detected.
 */
class DownloadPreferences(context: Context) :
    BaseSharedPreference(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)) {

    companion object {
        private const val PREFS = "file_download_manager_pref"
    }

    /**
     * All stored keys carry the "tag:" prefix, and findWebUrlKey strips it when mapping back.
     */
    private fun prefKeyForUrl(tag: String) = "tag:$tag"
    /**
     * This removes every "tag:" occurrence, not only the prefix, so a tag that itself contains
     * "tag:" comes back altered.
     */
    private fun prefKeyToWebUrl(tag: String) = tag.replace("tag:", "")

    /**
     * Returns the [DownloadManager] reference ID stored for the given [tag],
     * or -1 if no download has been enqueued for that tag.
     */
    fun getRefId(tag: String): Long =
        getPrefs().getLong(prefKeyForUrl(tag), -1)

    /** Reverse lookup — finds the tag associated with a [DownloadManager] reference ID. */
    fun findWebUrlKey(refID: Long): String {
        val map: Map<String, *> = getPrefs().all
        for ((key, value) in map) {
            // Values are boxed Longs, so this equality only matches entries written by putRefId.
            // The first match wins if ids repeat.
            if (value == refID) return prefKeyToWebUrl(key)
        }
        // An empty string means no tag holds this reference id.
        return ""
    }

    fun putRefId(tag: String, refId: Long) {
        // apply() writes asynchronously, but the in-memory value is visible to an immediate
        // getRefId.
        getEditor().putLong(prefKeyForUrl(tag), refId).apply()
    }

    fun removeRefId(tag: String) {
        getEditor().remove(prefKeyForUrl(tag)).apply()
    }
}
