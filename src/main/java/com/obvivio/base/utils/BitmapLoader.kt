/*
 * Decodes a drawable resource into a bitmap. Any exception is passed to the crash reporter and
 * turned into a null result, so callers must handle null.
 */
package com.obvivio.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapLoader {

    @JvmStatic
    fun decodeResource(context: Context, resId: Int): Bitmap? {
        return try {
            BitmapFactory.decodeResource(context.resources, resId)
        } catch (e: Exception) {
            CrashReporter.logError(e)
            null
        }
    }
}
