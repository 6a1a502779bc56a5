package screen

import app.display.ScreenSizeSource
import com.obvivio.brew.utils.ScreenSize

/**
 * Holds the screen size source that the app registers at start; null until it is set.
 */
object ScreenSizeHolder {
    private var screenSizeWrapper: ScreenSizeSource? = null

    @JvmStatic
    fun setScreenSizeWrapper(screenSizeWrapper: ScreenSizeSource) {
        this.screenSizeWrapper = screenSizeWrapper
    }

    @JvmStatic
    fun getScreenSize(): ScreenSize? = screenSizeWrapper?.getScreenSize()
}
