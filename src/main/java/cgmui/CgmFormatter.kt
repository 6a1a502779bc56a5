package cgmui

import android.content.Context
import com.obvivio.basic.R

/**
 * The CGM log summary's request values: the pixel width and height (in that order) at which the
 * server sizes the log's tagged image, the summary header's square photo (`taggedImageSize`).
 */
object CgmFormatter {
    fun getLogTypeAndId(context: Context): Pair<Int, Int> {
        val size = context.resources.getDimensionPixelSize(R.dimen.taggedImageSize)
        return size to size
    }
}
