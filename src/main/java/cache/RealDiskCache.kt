/*
 * Adapts a DiskLruCache to the DiskCache interface. Keys are hashed before every lookup or edit,
 * and the library's editor and snapshot objects are wrapped in FileEditor and FileSnapshot, so
 * commit and openEditor can cross between the two wrappers.
 */
package cache

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

internal class RealDiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : DiskCache {

    /**
     * The final argument 2 matches the two files per entry, which the wrappers address as index 0
     * for metadata and index 1 for data.
     */
    private val diskLruCache = DiskLruCache(fileSystem, directory, cleanupDispatcher, maxSize, 1, 2)

    /**
     * Takes the MD5 of the UTF-8 bytes as lowercase hex, so any key, whether empty or long,
     * becomes a 32-character name.
     */
    private fun hashKey(key: String) = key.encodeUtf8().md5().hex()

    override fun edit(key: String): DiskCache.Editor? {
        return diskLruCache.W(hashKey(key))?.let(::FileEditor)
    }

    override fun get(key: String): DiskCache.Snapshot? {
        return diskLruCache.Y(hashKey(key))?.let(::FileSnapshot)
    }

    private class FileEditor(private val editor: DiskLruCache.Editor) : DiskCache.Editor {

        override val metadata: Path
            get() = editor.f(0)

        override val data: Path
            get() = editor.f(1)

        override fun commit() = editor.c()?.let(::FileSnapshot)

        override fun abort() = editor.a()
    }

    private class FileSnapshot(private val snapshot: DiskLruCache.Snapshot) : DiskCache.Snapshot {

        override val metadata: Path
            get() = snapshot.d(0)

        override val data: Path
            get() = snapshot.d(1)

        override fun openEditor() = snapshot.a()?.let(::FileEditor)

        override fun close() = snapshot.close()
    }
}
