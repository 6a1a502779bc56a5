/*
 * Lets Android's MediaDataSource read from an okio FileHandle. The size query, positional reads
 * and close all go straight to the handle without buffering.
 */
package media3

import android.media.MediaDataSource
import android.os.Build
import androidx.annotation.RequiresApi
import okio.FileHandle

@RequiresApi(Build.VERSION_CODES.M)
internal class MediaDataSourceAdapter(private val source: FileHandle) : MediaDataSource() {

    override fun getSize(): Long = source.size()

    override fun readAt(
        position: Long,
        buffer: ByteArray,
        offset: Int,
        size: Int,
    ): Int = source.read(position, buffer, offset, size)

    override fun close() = source.close()
}
