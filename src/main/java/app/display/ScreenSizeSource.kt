package app.display

import com.obvivio.brew.utils.ScreenSize

/**
 * Tells the size class of the device's screen.
 */
interface ScreenSizeSource {
    fun getScreenSize(): ScreenSize
}
