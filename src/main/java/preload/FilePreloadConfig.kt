package preload

/**
 * Configuration for file preloading.
 *
 * @property parallelDownloads The number of files to download in parallel.
 */
internal class FilePreloadConfig(
    val parallelDownloads: Int,
) {
    /**
     * Default configuration.
     */
    companion object {
        /**
         * Returns a new instance each call, with four parallel downloads.
         */
        fun defaultConfig(): FilePreloadConfig {
            return FilePreloadConfig(
                parallelDownloads = 4,
            )
        }
    }

    /**
     * Two configs are equal exactly when their parallelDownloads values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilePreloadConfig) return false

        if (parallelDownloads != other.parallelDownloads) return false

        return true
    }

    override fun hashCode(): Int {
        // The count itself serves as the hash, so equal configs hash alike.
        return parallelDownloads
    }

    override fun toString(): String {
        return "FilePreloadConfig(parallelDownloads=$parallelDownloads)"
    }
}
