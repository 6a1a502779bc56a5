/*
 * Immutable sizing settings, in KB as the factories fill them, plus the disk directory.
 */
package app.cache2

import java.io.File

data class MemoryConfig(
    val minInMemorySizeKB: Long, val optimistic: Long, val maxDiskSizeKB: Long,
    val diskDirectory: File)
