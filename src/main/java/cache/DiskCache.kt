/*
 * Declares the cache contract and its builder: get yields a read-side Snapshot, edit yields an
 * Editor, Editor.commit turns a finished edit into a Snapshot, and Snapshot.openEditor goes back
 * to editing the same entry. Builder works out a byte limit from the volume holding the directory
 * and passes it on to RealDiskCache.
 */
package cache

import android.os.StatFs
import java.io.Closeable
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

/**
 * A size-bounded cache on a filesystem. Each entry holds a metadata file and a data file.
 */
interface DiskCache {

    val fileSystem: FileSystem

    fun get(key: String): Snapshot?

    fun edit(key: String): Editor?

    interface Snapshot : Closeable {

        val metadata: Path

        val data: Path

        fun openEditor(): Editor?
    }

    interface Editor {

        val metadata: Path

        val data: Path

        fun commit(): Snapshot?

        fun abort()
    }

    class Builder {

        private var directory: Path? = null
        private var fileSystem = FileSystem.SYSTEM
        /**
         * A fraction, not a percent: 0.02 means 2% of the volume. Any value above 0 selects the
         * volume-based limit in build, and 0 or less selects fixedMaxSize.
         */
        private var minimumFreeSpacePercent = 0.02
        private var minimumSize = 10L * 1024 * 1024 // 10MB
        private var maximumSize = 250L * 1024 * 1024 // 250MB
        private var fixedMaxSize = 0L
        private var cleanupDispatcher: CoroutineDispatcher = Dispatchers.IO

        fun directory(directory: File) = directory(directory.toOkioPath())

        fun directory(directory: Path) = apply {
            this.directory = directory
        }

        fun build(): DiskCache {
            val directory = checkNotNull(directory) { "directory == null" }
            // Example: 1,000,000 blocks of 4096 bytes gives 0.02 × 4,096,000,000 = 81,920,000
            // bytes, which lies inside the 10 MB to 250 MB range and is kept as it is; a volume
            // ten times larger is clamped to 250 MB.
            val maxSize = if (minimumFreeSpacePercent > 0) {
                try {
                    val stats = StatFs(directory.toFile().absolutePath)
                    val size = (minimumFreeSpacePercent * stats.blockCountLong * stats.blockSizeLong).toLong()
                    size.coerceIn(minimumSize, maximumSize)
                } catch (e: Exception) {
                    minimumSize
                }
            } else {
                fixedMaxSize
            }
            return RealDiskCache(
                maxSize = maxSize,
                directory = directory,
                fileSystem = fileSystem,
                cleanupDispatcher = cleanupDispatcher,
            )
        }
    }
}
