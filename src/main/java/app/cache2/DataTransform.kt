/*
 * Closed set of target types that a cached entry can be decoded into: ByteArray, Bitmap or File.
 */
package app.cache2

import android.graphics.Bitmap
import java.io.File

sealed class DataTransform<A> {

    object ByteArrayType : DataTransform<ByteArray>()

    object BitmapType : DataTransform<Bitmap>()

    object FileType : DataTransform<File>()

}
