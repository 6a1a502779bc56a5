/*
 * Sorts the device width in dp into a ScreenSize bucket and caches the result in screenSize after
 * the first call.
 */
package app.bridge

import android.content.Context
import app.display.ScreenSizeSource
import com.obvivio.base.BaseApplication
import com.obvivio.brew.utils.ScreenSize

class ScreenSizeProvider : ScreenSizeSource {
    private var screenSize: ScreenSize? = null

    val appContext: Context
        get() = BaseApplication.AppComponentHolder.getApplication()

    override fun getScreenSize(): ScreenSize {
        // Later calls return the cached value even if the configuration has changed since.
        screenSize?.let { return it }
        val widthDp = appContext.resources.configuration.screenWidthDp
        // The bounds are inclusive: 400 dp is Small, 401 is Medium, 720 is Large and 721 is
        // XLarge.
        val size = when {
            widthDp <= 400 -> ScreenSize.Small
            widthDp <= 480 -> ScreenSize.Medium
            widthDp <= 720 -> ScreenSize.Large
            else -> ScreenSize.XLarge
        }
        screenSize = size
        return size
    }
}
