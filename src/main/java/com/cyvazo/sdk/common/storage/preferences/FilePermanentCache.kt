/*
 * Keeps one JSON string in a single file, reading it and overwriting it whole. Read and write
 * errors are logged as warnings and never thrown to the caller.
 */
package com.cyvazo.sdk.common.storage.preferences

import com.cyvazo.sdk.common.logger.Logger
import java.io.File

internal class FilePermanentCache(private val file: File) : IPermanentCache {

    override fun load(): String? {
        // A missing file is treated as an empty JSON object
        if (!file.exists()) return "{}"

        // A failed read returns an empty string, unlike the "{}" returned when the file is
        // missing.
        return try {
            file.readText()
        } catch (e: Exception) {
            Logger.w(
                32768L,
                "Preferences",
                { "loadFromFile(): Failed to load from a file due to ${e.message}!" }
            )
            ""
        }
    }

    override fun save(jsonString: String) {
        try {
            // Replaces the file's whole contents; if the write fails, the caller gets no error.
            file.writeText(jsonString)
        } catch (e: Exception) {
            Logger.w(
                32768L,
                "Preferences",
                { "commit(): Failed to write text due to ${e.message}!" }
            )
        }
    }
}
